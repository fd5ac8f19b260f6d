/*
 * Exercises the daily wheel, opened from the main task list after sign-in. One test spins until a
 * spin pays coins, then checks the reward dialog, the stored coin totals, the task counter and the
 * doubling video. The other checks the spin limit and its refill after a window, then drives the
 * box, red-packet and gift outcomes directly through showLabel. Dialogs are found through
 * ShadowDialog.getLatestDialog, so each wait compares against the dialog seen before to detect a
 * new one.
 */
package com.synevik.caishen.acts.dailyturntable;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.acts.turntable.activitys.TurntableActivityTest;
import com.synevik.caishen.acts.turntable.dialog.TurntableRedPacketDialog;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.reward.CoinRecordManager;
import app.reward.ConfigStore;
import app.reward.SharedPrefs;
import app.reward.UserInfoStore;
import app.ui.dialog.GiftRewardAdDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DailyTurntableActivityTest {

    /** Signs up as the app does and opens the daily wheel from the task list. */
    static DailyTurntableActivity open() {
        MainActivity main = TurntableActivityTest.signIn();
        // signIn returns with the acts guide dialog showing; it is dismissed before the task entry
        // is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.daily_lucky_turn_table_tv).performClick();
        // The wheel screen is built from the intent the tap started, so it gets whatever extras
        // the main screen put on it.
        return Robolectric.buildActivity(DailyTurntableActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the award title text of a reward dialog whose layout holds award_title_tv.
     */
    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.award_title_tv)).getText().toString();
    }

    @Test
    public void spinPaysCoins() {
        DailyTurntableActivity daily = open();
        // A config that leaves the ring and main images unset keeps those set before.
        DailyTurntableWheelSurfView.WheelConfig labelsOnly = new DailyTurntableWheelSurfView.WheelConfig();
        labelsOnly.labels = DailyTurntableActivity.sectorLabels;
        daily.wheelSurfView.setConfig(labelsOnly);
        int spins = ConfigStore.currentWheelCount();
        assertEquals("剩余抽奖次数：" + spins + "次", daily.leftTimesTv.getText().toString());
        int coins = CoinRecordManager.getInstance().getTotalCoin();
        // The wheel lands on coins at the configured rate; spin until it does.
        Dialog paid = null;
        // Each pass records the latest dialog, taps the pointer and waits until the wheel has
        // stopped and a newer dialog is up. That dialog is kept only if spinCoins is positive; any
        // other outcome's dialog is dismissed and the wheel is spun again. The loop has no cap and
        // ends only on a coin spin.
        while (paid == null) {
            Dialog before = ShadowDialog.getLatestDialog();
            daily.wheelSurfView.pointerView.performClick();
            AppTestRunner.runUntil(() -> !daily.rotating && ShadowDialog.getLatestDialog() != before);
            paid = daily.spinCoins > 0 ? TurntableActivityTest.awaitDialog(AwardCoinDarkDialog.class, before) : null;
            if (paid == null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        int won = daily.spinCoins;
        assertEquals("恭喜获得 " + won + " 金币", title(paid));
        // The user store holds just this payout, and the local coin record grows by the same
        // amount.
        assertEquals(won, UserInfoStore.getCoin());
        assertEquals(coins + won, CoinRecordManager.getInstance().getTotalCoin());
        assertEquals(1, SharedPrefs.getInt2("sp_task_user_turn_table", 0));
        // At least one spin was spent, however many the loop took.
        assertTrue(DailyTurntableActivity.getLeftTimes() < spins);

        // Watching the video doubles the coins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        paid.findViewById(R.id.award_watch_tv).performClick();
        Dialog doubled = TurntableActivityTest.awaitDialog(AwardCoinDarkDialog.class, paid);
        // After the video the stored coins double, for example from 30 to 60, and the new dialog's
        // title uses the second wording.
        assertEquals("恭喜获取 " + won + " 金币", title(doubled));
        assertEquals(2 * won, UserInfoStore.getCoin());
    }

    @Test
    public void spinWindowBoxRedPacketAndGift() {
        DailyTurntableActivity daily = open();
        // Spent spins come back only with the next window.
        SharedPrefs.putInt("sp_daily_turntable_left_times", 0);
        // With zero spins left the tap only shows a toast and never starts the rotation.
        daily.wheelSurfView.pointerView.performClick();
        assertEquals("本轮抽奖次数已用完,请等待下一轮~", ShadowToast.getTextOfLatestToast());
        assertFalse(daily.rotating);
        // Moving the window start back one day (86400000 ms) makes getLeftTimes report the full
        // configured count again.
        SharedPrefs.putLong("sp_daily_turntable_window_time", System.currentTimeMillis() - 86400000L);
        assertEquals(ConfigStore.currentWheelCount(), DailyTurntableActivity.getLeftTimes());

        // The first box ever opened pays coins; the next shows the image ad in a red packet.
        daily.showLabel(2, "宝箱");
        Dialog box = TurntableActivityTest.awaitDialog(DailyTurntableBoxCoinDialog.class, null);
        box.findViewById(R.id.box_1_iv).performClick();
        Dialog coins = TurntableActivityTest.awaitDialog(AwardCoinDarkDialog.class, null);
        // The first box pays between 5 and 15 coins inclusive.
        assertTrue(UserInfoStore.getCoin() >= 5 && UserInfoStore.getCoin() <= 15);
        coins.dismiss();
        box.findViewById(R.id.box_2_iv).performClick();
        TurntableActivityTest.awaitDialog(TurntableRedPacketDialog.class, null);
        // After two boxes are opened, the box dialog reports three chances left.
        assertEquals("开宝箱机会3次", ((TextView) box.findViewById(R.id.box_left_times)).getText().toString());

        daily.showLabel(4, "红包");
        // The red-packet label opens a box dialog again, one distinct from the first.
        TurntableActivityTest.awaitDialog(DailyTurntableBoxCoinDialog.class, box);
        daily.showLabel(6, "礼包");
        Dialog gift = TurntableActivityTest.awaitDialog(GiftRewardAdDialog.class, null);
        // The gift button is tapped only after 3.5 s of looper time; the test ends once the dialog
        // has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        gift.findViewById(R.id.gift_fl_ad_get_btn).performClick();
        AppTestRunner.runUntil(() -> !gift.isShowing());
    }
}
