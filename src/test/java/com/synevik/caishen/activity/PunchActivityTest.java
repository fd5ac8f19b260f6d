/*
 * Tests the punch list in two ways: the label colour of a recycled row, and a full day of twenty
 * punched slots that ends in the final box reward. The clock is set with at, the main screen is
 * opened with openMain, and award dialogs are awaited with next and watched with watch, all from
 * PunchTaskRun. close runs after every test.
 */
package com.synevik.caishen.activity;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;
import com.synevik.caishen.view.dialog.BoxSixDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import app.reward.ConfigStore;
import app.reward.PunchCardAdapter;
import app.reward.PunchCardItem;
import app.reward.PunchStatus;
import app.reward.UserInfoStore;

import static com.synevik.caishen.AppTestRunner.idleFor;
import static com.synevik.caishen.AppTestRunner.tap;
import static com.synevik.caishen.fragment.PunchTaskRun.*;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class PunchActivityTest {

    /**
     * Runs PunchTaskRun's close after each test, whether the test passed or failed.
     */
    @After
    public void tearDown() {
        close();
    }

    /** A row that showed a slot not open yet, reused for a slot to punch now. */
    @Test
    public void recycledRowShowsThePunchLabelInWhite() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PunchCardAdapter adapter = new PunchCardAdapter(activity, Arrays.asList(
                new PunchCardItem(1, "pending", "8.00", PunchStatus.Pending.getCode()),
                new PunchCardItem(2, "open", "9.00", PunchStatus.canPunch.getCode())));
        // One holder bound twice, first to a pending slot and then to a punchable one, mimics
        // RecyclerView reuse. The label must end up white, so any colour left over from the
        // pending bind fails the test.
        PunchCardAdapter.PunchCardViewHolder row = (PunchCardAdapter.PunchCardViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(Color.WHITE, row.typeText.getCurrentTextColor());
    }

    @Test
    public void allTwentySlotsMadeUpPayTheFinalBoxEvenAfterADouble() {
        // At 23:30 the day's slots are all behind the clock, so every one of the twenty rows is
        // punched as a make-up.
        at(23, 30);
        openMain();
        PunchActivity list = Robolectric.buildActivity(PunchActivity.class).setup().get();
        AwardCoinDarkDialog award = null;
        for (int i = 0; i < 20; i++) {
            // Row i is scrolled to and laid out by idling before its holder is looked up, because
            // findViewHolderForAdapterPosition returns null for a row that isn't laid out.
            list.recyclerView.scrollToPosition(i);
            idleFor(0);
            tap(list.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.punch_bg_iv));
            award = next(AwardCoinDarkDialog.class);
            // At the fourth slot the award's video is watched, which brings up a second, doubled
            // award dialog that replaces the first.
            if (i == 3) {
                watch(award);
                award = next(AwardCoinDarkDialog.class);
            }
            // Every award but the last is closed right away. The twentieth stays open so the
            // balance can be read before closing it brings up the box.
            if (i < 19) {
                award.getCloseBtn().performClick();
            }
        }
        // The box must add exactly currentPunchReachCoins on top of the balance read before the
        // last award closes; for example, a balance of 1000 and a reach reward of 300 must give
        // 1300.
        int level = UserInfoStore.getCoin();
        award.getCloseBtn().performClick();
        next(BoxSixDialog.class);
        assertEquals(level + ConfigStore.currentPunchReachCoins(), UserInfoStore.getCoin());
        assertEquals("20/20", list.progressNumTv.getText().toString());
    }
}
