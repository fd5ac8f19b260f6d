/*
 * Tests the scratch card list's daily supply, which is kept as JSON in SharedPrefs. clockAt shifts
 * the zone of the two DateUtils formatters so the list reads a chosen local time, and backHome
 * puts back the zone captured at class load after each test. cardsLeft counts the unscratched
 * cards in the stored JSON. open builds a fresh list each time, so each check sees what the next
 * visit would see.
 */
package com.synevik.caishen.activity;

import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.fragment.PunchTaskRun;
import com.synevik.caishen.R;

import app.reward.ScratchCardAdapter;
import app.reward.ScratchCardData;
import app.reward.SharedPrefs;
import app.util.DateUtils;

import java.util.TimeZone;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class ScratchCardListActivityTest {
    /**
     * Captured once when the class loads, before any test changes the formatters, so that backHome
     * can restore it.
     */
    static final TimeZone ZONE = DateUtils.dateFormat.getTimeZone();

    /** Moves the phone to the time zone where it is now hour:minute, for the clock the list reads. */
    static void clockAt(int hour, int minute) {
        // Sets the zone on the two DateUtils formatters and nowhere else. The default TimeZone is
        // left alone, and the FreshProcess lifecycle resets it after each test.
        TimeZone zone = PunchTaskRun.zoneAt(hour, minute);
        DateUtils.dateFormat.setTimeZone(zone);
        DateUtils.hourMinuteDotFormat.setTimeZone(zone);
    }

    @After
    public void backHome() {
        DateUtils.dateFormat.setTimeZone(ZONE);
        DateUtils.hourMinuteDotFormat.setTimeZone(ZONE);
    }

    static ScratchCardListActivity open() {
        return Robolectric.buildActivity(ScratchCardListActivity.class).setup().get();
    }

    static void scratchFirst(ScratchCardListActivity list) {
        list.scratchRecycler.getChildAt(0).findViewById(R.id.card_cover_iv).performClick();
    }

    /**
     * Parses sp_scratch_card_info afresh and counts one for each card whose isScratched is false;
     * for example, five stored cards with one scratched give 4.
     */
    static int cardsLeft() {
        int left = 0;
        for (ScratchCardData.CardInfo card : new Gson().fromJson(SharedPrefs.getString2("sp_scratch_card_info", ""), ScratchCardData.class).cardInfos) {
            left += card.isScratched ? 0 : 1;
        }
        return left;
    }

    /** A holder that showed the scratched card, reused for an unscratched one as the list scrolls. */
    @Test
    public void recycledHolderShowsTheUnscratchedCardAgain() {
        // onCardClick(0) marks card 0 scratched. Binding a new holder first to card 0 and then to
        // card 1 mimics a recycled row, and the card must be visible again for the unscratched
        // one.
        ScratchCardListActivity list = open();
        list.onCardClick(0);
        ScratchCardAdapter.CardViewHolder holder = (ScratchCardAdapter.CardViewHolder) list.cardAdapter.onCreateViewHolder(list.scratchRecycler, 0);
        list.cardAdapter.onBindViewHolder(holder, 0);
        list.cardAdapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.cardView.getVisibility());
    }

    @Test
    public void theDaysCardsComeBackOnceAtSixEveryDay() {
        // Before six, a card scratched on one visit is still gone on the next, and the
        // refresh-time row is showing.
        clockAt(17, 0);
        ScratchCardListActivity list = open();
        int all = cardsLeft();
        scratchFirst(list);
        list = open();
        assertEquals(all - 1, cardsLeft());
        assertEquals(View.VISIBLE, list.refreshTimeRl.getVisibility());

        // At 18:30, on each of two new days, the card scratched on the first open is back by the
        // second open, while a card scratched after that stays gone. So the cards come back only
        // once a day.
        clockAt(18, 30);
        for (int day = 1; day <= 2; day++) {
            // A new day, opened first after six.
            SharedPrefs.putString("sp_scratch_card_date", "2000-01-0" + day);
            scratchFirst(open());
            list = open();
            assertEquals(all, cardsLeft());
            scratchFirst(list);
            list = open();
            assertEquals(all - 1, cardsLeft());
        }
        // After the day's refill, the refresh-time row hides and the final refresh-time label
        // shows.
        assertEquals(View.GONE, list.refreshTimeRl.getVisibility());
        assertEquals(View.VISIBLE, list.finalRefreshTime.getVisibility());
    }
}
