/*
 * Robolectric tests of the task tab's daily sign-in reward and its timed red packet, using the
 * PunchTaskRun helpers. Rewards are checked through UserInfoStore balances and SharedPrefs keys.
 * Day changes are simulated by editing those keys and resuming the screen. tearDown closes the
 * screen after every test, so the packet countdown does not keep running into later tests.
 */
package com.synevik.caishen.fragment;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;
import com.synevik.caishen.view.dialog.BoxSixDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.reward.ConfigStore;
import app.reward.SharedPrefs;
import app.reward.UserInfoStore;
import app.util.DateUtils;

import java.util.Date;

import static com.synevik.caishen.AppTestRunner.idleFor;
import static com.synevik.caishen.fragment.PunchTaskRun.*;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class TaskFragmentTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void signInPaysTheDaysAmountOnceADayAndTheSeventhDayOpensTheBox() {
        // The test reads week[0] as the first day's coins and week[6] as the seventh day's box.
        int[] week = ConfigStore.currentSignInWeeklyCoins();
        // Opening the task tab shows the sign-in reward dialog.
        openMain().mainViewPager.setCurrentItem(1);
        AwardCoinDarkDialog signIn = next(AwardCoinDarkDialog.class);
        assertEquals(week[0], UserInfoStore.getCoin());
        watch(signIn);
        next(AwardCoinDarkDialog.class);
        assertEquals(2 * week[0], UserInfoStore.getCoin()); // the double pays the day's amount again

        // The shown-dialog count before the resume; it must stay the same because a day already
        // signed makes no new request.
        int requests = ShadowDialog.getShownDialogs().size();
        main.pause().resume();
        assertEquals(requests, ShadowDialog.getShownDialogs().size()); // no loading dialog: nothing asked

        // six days signed, the last one before today
        SharedPrefs.putInt("sp_sign_in_continue_days", 6);
        // A date long before today makes the resume treat this as the next consecutive day, the
        // seventh.
        SharedPrefs.putString("sp_sign_in_date", "2000-01-01");
        main.pause().resume();
        next(BoxSixDialog.class);
        // The box adds week[6] to the earlier 2 × week[0].
        assertEquals(2 * week[0] + week[6], UserInfoStore.getCoin());
        // The streak counter goes back to 0 after the seventh day.
        assertEquals(0, SharedPrefs.getInt("sp_sign_in_continue_days", -1));
    }

    @Test
    public void timedRedPacketPaysWhenDueItsDoubleLeavesTheSignInAndItStopsWithTheScreen() {
        openTaskList();
        // Saved so the test can show that doubling the packet leaves the sign-in status as it was.
        int signIn = SharedPrefs.getInt("sp_sign_in_status", -1);
        int level = UserInfoStore.getCoin();
        // Idles from now until the saved due time, plus 1 s of margin.
        idleFor(DateUtils.parseDateTime(SharedPrefs.getString("timed_box_next_time", "")).getTime() - System.currentTimeMillis() + 1000);
        AwardCoinDarkDialog packet = next(AwardCoinDarkDialog.class);
        assertEquals(level + packet.coins, UserInfoStore.getCoin());

        watch(packet);
        next(AwardCoinDarkDialog.class);
        assertEquals(level + 2 * packet.coins, UserInfoStore.getCoin());
        assertEquals(signIn, SharedPrefs.getInt("sp_sign_in_status", -1));

        close();
        // Nothing is checked afterwards; the run only has to get through a day of timers after the
        // screen is closed.
        idleFor(86400000L); // the next packet falls due with the screen gone
    }

    /** A packet time saved before the tab opens (an earlier run, another rule's times) still holds. */
    @Test
    public void aSavedTimedRedPacketTimeIsKeptWhenTheTabOpens() {
        // A due time one minute ahead, stored before the tab opens, must survive the opening; the
        // packet then shows after 61 s.
        String due = DateUtils.formatDateTime(new Date(System.currentTimeMillis() + 60000));
        SharedPrefs.putString("timed_box_next_time", due);
        openTaskList();
        assertEquals(due, SharedPrefs.getString("timed_box_next_time", ""));
        idleFor(61000);
        next(AwardCoinDarkDialog.class);
    }
}
