/*
 * Robolectric tests of the punch tab, fragment 0 of MainActivity, driven through the PunchTaskRun
 * helpers. Each test sets the local time with at, opens the main screen, taps views and waits for
 * award dialogs with next. Coin balances, stored punches and preferences are then checked.
 * tearDown closes the screen after every test, so its EventBus listeners and countdowns cannot
 * reach the next test.
 */
package com.synevik.caishen.fragment;

import android.view.View;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.reward.ConfigStore;
import app.reward.DaoManager;
import app.reward.PunchManager;
import app.reward.PunchStatus;
import app.reward.SharedPrefs;
import app.reward.UserInfoStore;
import app.util.DateUtils;

import static com.synevik.caishen.AppTestRunner.idleFor;
import static com.synevik.caishen.AppTestRunner.tap;
import static com.synevik.caishen.fragment.PunchTaskRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(AppTestRunner.class)
public class PunchFragmentTest {

    @After
    public void tearDown() {
        // Closing here also runs when an assertion fails.
        close();
    }

    @Test
    public void punchPaysTheSlotStoresItAndDoublesAfterTheVideo() {
        // The test expects a punch at 12:10 to mark the slot whose code is 7.
        at(12, 10);
        PunchFragment tab = (PunchFragment) openMain().fragments.get(0);
        tap(tab.getView().findViewById(R.id.punch_bt_iv));
        AwardCoinDarkDialog award = next(AwardCoinDarkDialog.class);
        // The balance equals this one award, so the user holds no coins before the punch.
        assertEquals(award.coins, UserInfoStore.getCoin());
        assertEquals(1, DaoManager.getInstance().getDaoSession().getPunchEntityDao().count());
        assertEquals(PunchStatus.completed.getCode(), PunchManager.getInstance().getPunchStatus(7));

        // Watching the video brings up a second award dialog and pays the same amount again,
        // doubling the balance.
        watch(award);
        next(AwardCoinDarkDialog.class);
        assertEquals(2 * award.coins, UserInfoStore.getCoin());
    }

    @Test
    public void withTheFirstSlotPunchedTheTabNamesTheNext() {
        // At 6:45 the tab's current slot is the first one; once it is punched, the tab should move
        // on to the 07:00 slot.
        at(6, 45);
        PunchFragment tab = (PunchFragment) openMain().fragments.get(0);
        tap(tab.getView().findViewById(R.id.punch_bt_iv));
        next(AwardCoinDarkDialog.class);
        // Pausing and resuming makes the tab read its punch state again.
        main.pause().resume();
        // The expected label is the name of the 07:00 slot.
        assertEquals("洗漱打卡", tab.currPunchTv.getText().toString());
        assertEquals("07:00", tab.nextPunchTimeTv.getText().toString());
    }

    /** Once the main screen is gone, its punch tab's make-up coin turns no more. */
    @Test
    public void theMakeupCoinStopsTurningWithTheScreen() {
        PunchFragment tab = (PunchFragment) openMain().fragments.get(0);
        // The activity is destroyed while its fragment object is still held, so its views can
        // still be read.
        close();
        idleFor(3000); // a turn already under way ends
        // Resetting to 0 after the last turn makes any later rotation show that a new turn began.
        tab.makeupCoinIv.setRotationY(0);
        idleFor(13000);
        // After 13 s of idle time the angle is still exactly 0, so no turn started once the screen
        // was gone.
        assertEquals(0f, tab.makeupCoinIv.getRotationY(), 0f);
    }

    /** Two coins left up in one round are taken in the next; past the day's total no round lays out more. */
    @Test
    public void aDaysFloatingCoinsStopAtTheConfiguredTotal() {
        // Six rounds of collecting floating coins, each followed by a forced refresh.
        at(12, 10);
        PunchFragment tab = (PunchFragment) openMain().fragments.get(0);
        for (int round = 0; round < 6; round++) {
            // Round 2 taps only coins 0 and 1 and leaves coins 2 and 3 up; the next round must
            // collect them.
            for (int i = 0; i < (round == 2 ? 2 : 4); i++) {
                if (tab.floatCoinGroup[i].getVisibility() == View.VISIBLE) {
                    tap(tab.floatCoinGroup[i]);
                    next(AwardCoinDarkDialog.class).getCloseBtn().performClick();
                }
            }
            // Moving the last award time back by the interval plus 1 ms makes the gap strictly
            // longer than the interval, so the next resume may lay out a new round.
            SharedPrefs.putLong("sp_float_coin_award_timestamp", DateUtils.currentMillis() - ConfigStore.floatCoinIntervalMillis() - 1);
            main.pause().resume();
        }
        // After six rounds the day's configured total is used up, and no coin should be visible.
        for (View coin : tab.floatCoinGroup) {
            assertNotEquals(View.VISIBLE, coin.getVisibility());
        }
    }
}
