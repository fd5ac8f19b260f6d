/*
 * Covers the lottery act with id 1001. Signing in offers it through a guide dialog, and a draw
 * records an award row and a chip. After the free draws a draw costs coins or a video, draws stop
 * at a daily cap, and some draws wait out a cooldown. Other tests swap ActConfigHelper.actConfigs
 * to check config that loads late, which act a launch picks by its dates, and award counting, and
 * they restore the bundled list in finally blocks. Shared helpers open the screen, tap draw past
 * its double-tap guard and wait for a new dialog of a given type.
 */
package com.synevik.caishen.acts.turntable.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.synevik.caishen.AppTestRunner;
import com.synevik.caishen.R;
import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.acts.turntable.dialog.TurntableActivityRuleDialog;
import com.synevik.caishen.acts.turntable.dialog.TurntableAwardChipDialog;
import com.synevik.caishen.acts.turntable.dialog.TurntableCoolingDialog;
import com.synevik.caishen.acts.turntable.dialog.TurntableGetLotteryCountDialog;

import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;
import app.dialog.guide.ActsGuideDialog;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;
import app.reward.ActConfig;
import app.reward.AwardInfo;
import app.reward.AwardItem;
import app.reward.AwardRecordManager;
import app.reward.CacheKeys;
import app.reward.CoinRecordManager;
import app.reward.SharedPrefs;
import app.reward.TaskRecord;
import app.reward.TurntableActDialog;
import app.reward.TurntableHelper;
import app.reward.UserInfo;
import app.reward.UserInfoStore;
import app.reward.UserRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TurntableActivityTest {
    /**
     * The act id used throughout; it matches the ACT_ID carried by the intent the guide starts.
     */
    static final String ACT = "1001";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;

    /** Signs up as the app does: privacy agreed, MainActivity gets a session and offers the act. */
    public static MainActivity signIn() {
        MainActivity main = AppTestRunner.startSignedIn().get();
        // Sign-in counts as done once the acts guide dialog is the latest dialog.
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ActsGuideDialog);
        return main;
    }

    static TurntableActivity open(Activity caller) {
        TurntableActivity.launch(caller, "test");
        // launch starts the screen through the caller, and the intent it started is built into the
        // activity.
        TurntableActivity act = Robolectric.buildActivity(TurntableActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Callers get the screen only after 1200 ms of posted work has run.
        AppTestRunner.idleFor(1200);
        return act;
    }

    /** Taps the draw button as a user does, past the half-second guard against double taps. */
    static void go(TurntableActivity act) {
        try {
            // Sleeping moves the system clock 510 ms, 10 ms past the 500 ms guard; idling the
            // looper alone would not move it.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than letting the tap happen too early.
            throw new AssertionError(e);
        }
        AppTestRunner.idleFor(100);
        act.findViewById(R.id.nine_wheel_go).performClick();
    }

    /**
     * Waits until the latest dialog is an instance of type, is not old and is showing, then
     * returns it. Pass null as old when any such dialog will do. Only the latest dialog is
     * checked, so a newer dialog of another type keeps it waiting.
     */
    public static Dialog awaitDialog(Class<?> type, Dialog old) {
        AppTestRunner.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != old
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String todayKey() {
        // The SharedPrefs key for today's draw count, built from the act's current lottery day
        // index.
        return CacheKeys.dayTimesKey(TurntableHelper.getCurLotteryDayIndex(ACT), ACT);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void freeDrawRecordsAwardAndChip() {
        MainActivity main = signIn();
        // Confirming the guide starts the lottery screen for the act.
        ShadowDialog.getLatestDialog().findViewById(R.id.acts_guide_confirm_tv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ACT, intent.getStringExtra("ACT_ID"));
        TurntableActivity act = Robolectric.buildActivity(TurntableActivity.class, intent).setup().get();
        // A fresh day shows twelve draws left.
        assertEquals("12", act.summerLotteryChanceTextView.getText().toString());
        // The first day's and yesterday's twelve draws leave today's untouched.
        SharedPrefs.putInt(CacheKeys.dayTimesKey(1, ACT), 12);
        SharedPrefs.putInt(CacheKeys.dayTimesKey(TurntableHelper.getCurLotteryDayIndex(ACT) - 1, ACT), 12);
        // Counts the act's award rows before the draw, so the check below expects exactly one new
        // row whatever earlier tests left behind.
        int rows = AwardRecordManager.getInstance().queryByActId(ACT).size();

        go(act);
        Dialog chip = awaitDialog(TurntableAwardChipDialog.class, null);
        List<TaskRecord> records = AwardRecordManager.getInstance().queryByActId(ACT);
        assertEquals(rows + 1, records.size());
        // The newest row's title is the award won, and the chip dialog must name it.
        String won = records.get(records.size() - 1).title;
        assertEquals(won, text(chip, R.id.chip_name_tv));
        // The award that was won has one chip and every other award has none; each award's name is
        // the failure message.
        for (AwardItem award : ActConfigHelper.getInstance().getConfigAs(ACT, TurntableCloudConfig.class).cloudAwards) {
            assertEquals(award.awardName, award.awardName.equals(won) ? 1 : 0, TurntableHelper.getChipsCount(award.awardId, ACT));
        }
        assertEquals("11", act.summerLotteryChanceTextView.getText().toString());
        // The lottery task counter records the single draw.
        assertEquals(1, SharedPrefs.getInt2("sp_task_user_lottery", 0));

        // An award won nine times gets no tenth chip while the stock is empty: the act's default award comes instead,
        // whether or not it was won nine times itself.
        chip.dismiss();
        // Awards 7 and 8 both sit at nine chips before the draw.
        SharedPrefs.putInt(CacheKeys.chipsCountKey("7", ACT), 9);
        SharedPrefs.putInt(CacheKeys.chipsCountKey("8", ACT), 9);
        go(act);
        Dialog next = awaitDialog(TurntableAwardChipDialog.class, chip);
        assertEquals("10元话费", text(next, R.id.chip_name_tv));
        // Award 7's count is unchanged, so the draw added no tenth chip to it.
        assertEquals(9, TurntableHelper.getChipsCount("7", ACT));
    }

    @Test
    public void boughtChanceSpendsCoinsVideoChanceIsFree() {
        MainActivity main = signIn();
        // A one-element array lets the anonymous callback set a flag that the test then polls.
        boolean[] paid = {false};
        // Pays 600 coins through submitPunch and waits for the result, so the user can afford a
        // 500-coin draw.
        UserRepository.submitPunch(main, "test_task", 600, 0, "测试", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onSuccess(CoinChangeResult result) {
                paid[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                fail(msg);
            }
        });
        AppTestRunner.runUntil(() -> paid[0]);
        TurntableActivity act = open(main);
        // Three draws are already used today, so the next one is the fourth and is not free.
        SharedPrefs.putInt(todayKey(), 3);
        int rows = AwardRecordManager.getInstance().queryByActId(ACT).size();
        int coins = CoinRecordManager.getInstance().getTotalCoin();

        go(act);
        Dialog chance = awaitDialog(TurntableGetLotteryCountDialog.class, null);
        chance.findViewById(R.id.coin_get_iv).performClick();
        // Paying with coins draws at once; the wait ends when a new award row appears.
        AppTestRunner.runUntil(() -> AwardRecordManager.getInstance().queryByActId(ACT).size() == rows + 1);
        // Paying for the draw leaves 600 − 500 = 100 coins in the user store, and the local total
        // drops by the same 500.
        assertEquals(100, UserInfoStore.getCoin());
        assertEquals(coins - 500, CoinRecordManager.getInstance().getTotalCoin());
        // The draw count goes from 3 to 4.
        assertEquals(4, TurntableHelper.getDrawCount(ACT));

        // The fifth draw asks for a video only; watching it draws, at no cost.
        awaitDialog(Dialog.class, chance).dismiss();
        go(act);
        Dialog video = awaitDialog(TurntableGetLotteryCountDialog.class, chance);
        // The coin option is hidden on this draw, which leaves only the video.
        assertFalse(video.findViewById(R.id.coin_get_iv).isShown());
        video.findViewById(R.id.award_video_get_lottery_iv).performClick();
        AppTestRunner.runUntil(() -> AwardRecordManager.getInstance().queryByActId(ACT).size() == rows + 2);
        assertEquals(100, UserInfoStore.getCoin());
        assertEquals(5, TurntableHelper.getDrawCount(ACT));
        // No toast appeared during the test, so no draw was refused.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawCountTiers() {
        // A plain Activity serves as the caller and nobody signs in; the coin option below is
        // refused for lack of coins.
        TurntableActivity act = open(Robolectric.buildActivity(Activity.class).setup().get());
        // Twelve used draws reach the daily cap, so the tap only shows a toast.
        SharedPrefs.putInt(todayKey(), 12);
        go(act);
        assertEquals("今日抽奖次数已达上限,您不能再抽奖了", ShadowToast.getTextOfLatestToast());

        // After the three free draws: a video or 500 coins, which a user short of coins is told about.
        SharedPrefs.putInt(todayKey(), 3);
        go(act);
        Dialog chance = awaitDialog(TurntableGetLotteryCountDialog.class, null);
        assertTrue(chance.findViewById(R.id.coin_get_iv).isShown());
        chance.findViewById(R.id.coin_get_iv).performClick();
        assertEquals("金币不足，先去赚金币吧~", ShadowToast.getTextOfLatestToast());
        chance.dismiss();

        // With four used, the fifth draw offers the video only.
        SharedPrefs.putInt(todayKey(), 4);
        go(act);
        Dialog video = awaitDialog(TurntableGetLotteryCountDialog.class, chance);
        assertFalse(video.findViewById(R.id.coin_get_iv).isShown());
        video.dismiss();

        // The 7th and 10th draws wait out the cooldown from the last draw, then offer the video.
        SharedPrefs.putInt(todayKey(), 6);
        // The last-draw time is set to now, so the full cooldown is left to run.
        SharedPrefs.putLong("prePlayNineWheelTime", System.currentTimeMillis());
        go(act);
        Dialog cooling = awaitDialog(TurntableCoolingDialog.class, null);
        // Idling for the cooldown's length closes the cooling dialog on its own.
        AppTestRunner.idleFor(TurntableHelper.getCoolingDuration(ACT));
        assertFalse(cooling.isShowing());
        // Backdating the last draw by the whole cooldown lets the next tap go straight to the
        // video offer, a new dialog distinct from the earlier one.
        SharedPrefs.putLong("prePlayNineWheelTime", System.currentTimeMillis() - TurntableHelper.getCoolingDuration(ACT));
        go(act);
        awaitDialog(TurntableGetLotteryCountDialog.class, video);
    }

    @Test
    public void configLoadedAfterTheScreenOpens() {
        MainActivity main = signIn();
        ActConfigHelper helper = ActConfigHelper.getInstance();
        // Keeps the bundled config list so the finally block can put it back, since these tests
        // replace the field directly.
        List<ActConfig> bundled = helper.actConfigs;
        try {
            // With no config yet the wheel has no prizes, and the rules open without their text.
            helper.actConfigs = Collections.emptyList();
            // The screen is opened with an explicit intent that carries only ACT_ID.
            TurntableActivity act = Robolectric.buildActivity(TurntableActivity.class,
                    new Intent(main, TurntableActivity.class).putExtra("ACT_ID", ACT)).setup().get();
            AppTestRunner.idleFor(1200);
            // With no config there is no map from prizes to wheel slots.
            assertNull(act.prizeIndexMap);
            AppTestRunner.tap(act.findViewById(R.id.summer_rule));
            assertTrue(ShadowDialog.getLatestDialog() instanceof TurntableActivityRuleDialog);
            ShadowDialog.getLatestDialog().dismiss();

            // Once it loads, a draw pays its prize though the wheel has no slot to spin to.
            helper.actConfigs = bundled;
            go(act);
            awaitDialog(TurntableAwardChipDialog.class, null);
            // The draw counts as the first of the day.
            assertEquals(1, TurntableHelper.getDrawCount(ACT));
        } finally {
            helper.actConfigs = bundled;
        }
    }

    /**
     * Builds a type-1 act whose start and end are offset from now by whole days; startDays * DAY
     * is computed as a long because DAY is long. An endDays of 0 makes the act end at 23:59:59
     * today, taking the date as the first ten characters of dateFormat's output. For example,
     * act("today", -10, 0) started ten days ago and ends tonight.
     */
    static ActConfig act(String id, int startDays, int endDays) {
        ActConfig act = new ActConfig();
        act.id = id;
        act.type = "1";
        act.startDate = ActConfig.dateFormat.format(new Date(System.currentTimeMillis() + startDays * DAY));
        act.endDate = endDays == 0 ? ActConfig.dateFormat.format(new Date()).substring(0, 10) + " 23:59:59"
                : ActConfig.dateFormat.format(new Date(System.currentTimeMillis() + endDays * DAY));
        return act;
    }

    /**
     * Returns the ACT_ID of the intent that launchClosestAct started; if it started none,
     * getNextStartedActivity gives null and the call throws NullPointerException.
     */
    static String launched(Activity caller) {
        TurntableActivity.launchClosestAct(caller, "test", null);
        return shadowOf(caller).getNextStartedActivity().getStringExtra("ACT_ID");
    }

    @Test
    public void actWindowRules() {
        ActConfigHelper helper = ActConfigHelper.getInstance();
        List<ActConfig> bundled = helper.actConfigs;
        TurntableCloudConfig config = helper.getConfigAs(ACT, TurntableCloudConfig.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Offsets from now in days: past ended yesterday, endsToday ends tonight, far and near
        // start in 10 and 2 days, and running started yesterday and ends in 5.
        ActConfig past = act("past", -30, -1), endsToday = act("today", -10, 0), far = act("far", 10, 20),
                near = act("near", 2, 20), running = act("running", -1, 5);
        try {
            // A running act first; one on its last day no longer runs; then the nearest to come; then the latest started.
            helper.actConfigs = Arrays.asList(near, past, running);
            assertEquals("running", launched(caller));
            helper.actConfigs = Arrays.asList(past, endsToday, far, near);
            // endsToday no longer counts as running, so near, which starts in 2 days, beats far,
            // which starts in 10.
            assertEquals("near", launched(caller));
            helper.actConfigs = Arrays.asList(past, endsToday);
            // Nothing runs or is still to come, so the later start wins: ten days ago beats
            // thirty.
            assertEquals("today", launched(caller));

            // The exchange list holds the act on its last day, and a tap opens that act.
            helper.actConfigs = Arrays.asList(running, endsToday);
            TurntableActsActivity list = Robolectric.buildActivity(TurntableActsActivity.class).setup().get();
            AppTestRunner.idleFor(100);
            // The list shows one row, and it opens endsToday; running is not listed.
            assertEquals(1, list.recyclerView.getChildCount());
            list.recyclerView.getChildAt(0).findViewById(R.id.iv_bg).performClick();
            assertEquals("today", shadowOf(list).getNextStartedActivity().getStringExtra("ACT_ID"));

            // Before its first lottery day an act shows when it starts, and draws nothing.
            config.lotteryDays = Collections.singletonMap("1", near.startDate);
            // The changed config is stored on the act as JSON.
            near.configJsonString = new Gson().toJson(config);
            helper.actConfigs = Collections.singletonList(near);
            TurntableActivity act = open(caller);
            // Opening the screen shows the act dialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof TurntableActDialog);
            go(act);
            assertEquals("活动还未开启!", ShadowToast.getTextOfLatestToast());
        } finally {
            helper.actConfigs = bundled;
        }
    }

    /** Counting the first five days' awards skips a day the act's config lacks, and an act with no config. */
    @Test
    public void awardCountSkipsWhatTheConfigLacks() {
        UserInfo user = new UserInfo();
        user.id = "1";
        UserInfoStore.saveUserInfo(user);
        ActConfigHelper helper = ActConfigHelper.getInstance();
        List<ActConfig> bundled = helper.actConfigs;
        TurntableCloudConfig config = helper.getConfigAs(ACT, TurntableCloudConfig.class);
        // Removes day 2 from every tier of the lottery config.
        for (Map<Integer, Map<Integer, List<AwardInfo>>> tier : config.lotteryConfigs.values()) {
            tier.remove(2);
        }
        ActConfig act = act(ACT, -1, 5);
        act.configJsonString = new Gson().toJson(config);
        try {
            helper.actConfigs = Collections.singletonList(act);
            int counted = 0;
            for (int count : TurntableHelper.countAwardsByName(0, ACT).values()) {
                counted += count;
            }
            // Five days minus the removed one leave four, each counting 12 awards: 4 × 12 = 48.
            assertEquals(4 * 12, counted);
            // An unknown act id yields an empty map rather than an error.
            assertTrue(TurntableHelper.countAwardsByName(0, "none").isEmpty());
        } finally {
            helper.actConfigs = bundled;
        }
    }
}
