/*
 * Runs an idiom-guessing screen with a daily allowance of plays, kept in shared preferences. Three
 * keys hold the state: "sp_game_leave_times" for remaining plays, "guess_idiom_correct_times" for
 * a comma-separated list of correct indices, and "guess_idiom_dateand_time" for the last reset
 * time. resetDailyIfNeeded restores all three once ConfigStore reports them expired. On create the
 * screen binds views, shows the counters and a puzzle in GuessIdiomView, and requests a bottom
 * image ad and an interaction ad. Each answer from the view runs through a TaskChain: a limit
 * check, the answer tasks, then loading the next puzzle unless busy. Leaving can be held back by
 * an exit guide dialog.
 */
package com.synevik.caishen.acts.idioms;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenImage;
import com.synevik.caishen.R;
import com.synevik.caishen.acts.base.ActExitGuideDialog;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.base.BaseActivity;
import app.config.AdUnitSelector;
import app.config.ConfigStrings;
import app.reward.AdLoader;
import app.reward.AdLoader.InteractionAdListenerImpl;
import app.reward.AdManager;
import app.reward.AdManager.ImageAdListener;
import app.reward.AdManager.LoadCallback;
import app.reward.Analytics;
import app.reward.AnswerCheckTask;
import app.reward.ConfigStore;
import app.reward.GuessIdiomHelper;
import app.reward.IdiomAnswerCallback;
import app.reward.IdiomConsumeTask;
import app.reward.IdiomStreakTask;
import app.reward.NetworkTime;
import app.reward.SharedPrefs;
import app.reward.TaskChain;
import app.ui.rule.StepRuleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.util.DisplayUtils;

public class GuessIdiomActivity extends BaseActivity {
    /**
     * Snapshot taken in onCreate from isOutOfTimes, and set to true at every answer submission
     * before its chain runs.
     */
    public static boolean outOfTimes;
    // Timestamp of the previous answer click, used to ignore double taps.
    public static long lastClickTime = -1L;
    /**
     * Read by the last step of the answer chain: when true, only the tip is cleared and no new
     * puzzle is loaded.
     */
    public boolean busy = false;
    public String pendingAnswer = "";
    @BindView(R.id.bottom_ad_container)
    public RelativeLayout bottomAdContainer;
    @BindView(R.id.guessIdiomView)
    public GuessIdiomView guessIdiomView;
    @BindView(R.id.ll_ad)
    public LinearLayout llAd;
    @BindView(R.id.tv_continue_correct_times)
    public TextView tvContinueCorrectTimes;
    @BindView(R.id.tv_leave_1)
    public TextView tvLeave1;
    @BindView(R.id.tv_leave_2)
    public TextView tvLeave2;
    @BindView(R.id.tv_refresh_time)
    public TextView tvRefreshTime;
    /**
     * The bottom ad's load callback acts only while this is non-null.
     */
    public HyAdAssembleXOpenImage bottomImageAd;
    public ImageAdListener bottomAdListener;
    public boolean hasShownAd = false;
    /**
     * Once true, finish skips the exit guide and closes directly.
     */
    public boolean exitConfirmed = false;

    /**
     * True when the remaining plays are zero or below. With nothing stored, the count defaults to
     * ConfigStore.currentIdiomCount().
     */
    public static boolean isOutOfTimes() {
        return getLeaveTimes() <= 0;
    }

    /**
     * Same as startWithSource with no launch source, so no LAUNCH_FROM_NAME extra is added.
     */
    public static final void launch(Context context, String fromName) {
        startWithSource(context, fromName, null);
    }

    /**
     * Logs an "idiom_entry" event tagged with fromName, then starts this screen. The
     * LAUNCH_FROM_NAME extra is added only for a non-empty actFrom; checkLaunchFromExitGuide reads
     * it back.
     */
    public static final void startWithSource(Context context, String fromName,
                                             String actFrom) {
        HashMap<String, String> trackingParams = new HashMap();
        trackingParams.put("from", fromName);
        Analytics.getInstance().trackWithParams("idiom_entry", trackingParams);
        Intent intent = new Intent(context, GuessIdiomActivity.class);
        if (!TextUtils.isEmpty(actFrom)) {
            intent.putExtra("LAUNCH_FROM_NAME", actFrom);
        }
        context.startActivity(intent);
    }

    /**
     * Remaining plays. When nothing is stored yet, it is the full allowance from
     * ConfigStore.currentIdiomCount().
     */
    public static int getLeaveTimes() {
        int defaultValue = ConfigStore.currentIdiomCount();
        return SharedPrefs.getInt2("sp_game_leave_times", defaultValue);
    }

    // Counts the consecutive game indices, starting at startIndex, that are recorded as answered correctly.
    public final int countCorrectFrom(int startIndex) {
        String correctTimes = SharedPrefs.getString2("guess_idiom_correct_times",
                "");
        // No record (empty or missing) gives 0 without reading the allowance.
        if (TextUtils.isEmpty(correctTimes)) {
            return 0;
        } else {
            String[] correctAnswers = correctTimes.split(",");
            int allowance = ConfigStore.currentIdiomCount();
            int streak = 0;
            // Each index from startIndex up to currentIdiomCount()-1 is matched as text against the
            // stored entries, and counting stops at the first index not found. Example: stored
            // "3,4,6", startIndex 3 and allowance 10 give 2, because 5 is missing. If startIndex
            // is at or above the allowance, the result is 0.
            for (int i = startIndex; i < allowance; ++i) {
                int correctAnswersAmount = correctAnswers.length;
                boolean notFound = true;
                int j = 0;
                while (true) {
                    if (j < correctAnswersAmount) {
                        String correctAnswer = correctAnswers[j];
                        if (("" + i).equals(correctAnswer)) {
                            notFound = false;
                            ++streak;
                            break;
                        }
                        j++;
                        continue;
                    }
                    break;
                }
                if (notFound) {
                    break;
                }
            }
            return streak;
        }

    }

    /**
     * Unless exit was already confirmed, the exit guide is offered first. The screen closes here
     * only when showExitGuide returns false; when it returns true, this call leaves the screen
     * open.
     */
    @Override
    public void finish() {
        if (exitConfirmed || !ActExitGuideDialog.showExitGuide(this,
                3, this::onExitConfirmed)) {
            checkLaunchFromExitGuide(false);
            super.finish();
        }
    }

    /**
     * Callback from the exit guide: it dismisses the dialog and marks exit as confirmed so the
     * next finish call closes the screen. It does not finish by itself.
     */
    public void onExitConfirmed(ActExitGuideDialog dialog) {
        dialog.dismiss();
        this.exitConfirmed = true;
        this.checkLaunchFromExitGuide(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_idiom);
        // Binding must come before initView and loadBottomAd, because both use the bound views.
        ButterKnife.bind(this);
        initView();
        loadBottomAd();
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        int screenWidthForInteraction = getResources().getDisplayMetrics().widthPixels;
        int screenHeightForInteraction = getResources().getDisplayMetrics().heightPixels;
        // The interaction ad is shown as soon as it loads; a load error does nothing.
        InteractionAdListenerImpl interactionListenerForInteraction = new InteractionAdListenerImpl(new AdLoader.InteractionLoadCallback() {
            @Override
            public void onLoad(TTInteractionAd interactionAd) {
                interactionAd.showInteractionAd(GuessIdiomActivity.this);
            }

            @Override
            public void onError() {

            }
        }, null);
        AdLoader.getInstance().loadInteractionAd(this, AdUnitSelector.TtSlotKeys.getInteractionSlotId(),
                screenWidthForInteraction, screenHeightForInteraction, interactionListenerForInteraction);
        outOfTimes = isOutOfTimes();
    }


    /**
     * Stores todayLimit - 1, clamped at 0. Example: 3 stores 2, and 0 stores 0 rather than -1.
     */
    public final void decrementLeaveTimes(int todayLimit) {
        int leaveTimes = Math.max(todayLimit - 1, 0);
        SharedPrefs.putInt("sp_game_leave_times", leaveTimes);
    }


    // The launch source is checked, but nothing depends on the result yet.
    public final void checkLaunchFromExitGuide(boolean fromExitGuide) {
        String launchFrom = this.getIntent().getStringExtra("LAUNCH_FROM_NAME");
        if (TextUtils.equals(launchFrom, "ActExitGuideDialog")) {
        }

    }

    @OnClick(R.id.tv_rule)
    public void onViewClicked(View view) {
        // Shows the rules text in a StepRuleDialog.
        if (view.getId() == R.id.tv_rule) {
            (new StepRuleDialog(this, "1）每人每天可多次参加答题活动，每次答题正确，都有金币奖励。连续答对3题，可获得额外奖励。\n2）每位用户必须严格遵守活动规定，若发现作弊行为，则扣除奖励。\n3）本活动为概率中奖，参与活动即有机会活动金币，已经抽奖次数，次日清零重新计算。\n4）用户对本平台任何活动规则存在疑问，可随时咨询平台客服。")).show();
        }

    }

    /**
     * Taps within 500 ms of the previous one are dropped. Otherwise the chosen answer is shown as
     * the tip, a loading dialog opens, and success or failure is logged by plain string
     * comparison. The chain then runs in order. If no plays are left, the limit check stops it;
     * otherwise it goes on to the answer check, consume, streak and callback tasks, and finally a
     * step that loads a new puzzle.
     */
    public void onAnswerSubmitted(String answer, String correctAnswer) {
        if (isFastClick()) {
            Log.d("=devtrace=", "(GuessIdiomActivity.initView): isFastClick, ignore");
        } else {
            updateCurrentGame(answer);
            showLoadingDialog("加载中");
            HashMap<String, String> params = new HashMap();
            if (TextUtils.equals(answer, correctAnswer)) {
                params.put("from", "答题成功");
            } else {
                params.put("from", "答题失败");
            }

            Analytics.getInstance().trackWithParams("idiom_answer_participate", params);
            outOfTimes = true;
            TaskChain chain = TaskChain.createRoot();
            chain.append(new TaskChain() {
                @Override
                public void dispatch(Object... args) {
                    // Because this step does not call next when plays are 0 or below, the later
                    // tasks never run. The loading dialog is dismissed here, since no answer
                    // dialog will follow to replace it.
                    if (GuessIdiomActivity.getLeaveTimes() <= 0) {
                        GuessIdiomActivity.this.updateCurrentGame("");
                        GuessIdiomActivity.this.dismissLoading();
                        GuessIdiomActivity.this.showNoTimesDialog("很抱歉,您今天的游戏机会已全部用完,\n请明天再来~");
                    } else {
                        this.next.dispatch(args);
                    }

                }
            });
            chain.append(new AnswerCheckTask(this, answer, correctAnswer));
            chain.append(new IdiomConsumeTask(this));
            chain.append(new IdiomStreakTask(this, correctAnswer, answer));
            chain.append(new IdiomAnswerCallback(this, correctAnswer));
            chain.append(new TaskChain() {
                @Override
                public void dispatch(Object... args) {
                    // When busy is false a fresh puzzle replaces the old one; when true only the
                    // shown tip is cleared.
                    if (!GuessIdiomActivity.this.busy) {
                        GuessIdiomActivity.this.loadIdioms();
                    } else {
                        GuessIdiomActivity.this.updateCurrentGame("");
                    }

                }
            });
            chain.start();
        }
    }

    // The answer's dialog follows: the loading shown on submit must not stay up under it.
    public void onAnswerResult() {
        dismissLoading();
    }

    /**
     * Logs "idiom_30" and shows a coin dialog carrying the idiom image ad slot. Its single button
     * only dismisses the dialog.
     */
    public final void showNoTimesDialog(String info) {
        Analytics.getInstance().trackSimple("idiom_30");
        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(this, 0);
        dialog.setAdSlotId(ConfigStrings.getIdiomImageAdId());
        dialog.setTitleText(info);
        dialog.setExtAction("明日再来", (dialog1, which) -> {
            dialog.dismiss();
        });
        dialog.showFor(this);
    }

    /**
     * Adds answerKey to the comma-separated record unless an entry equals it exactly. Example:
     * "3,4" with "4" stays "3,4", while "5" makes "3,4,5". An empty record becomes just the key.
     */
    public final void saveCorrectAnswer(String answerKey) {
        String correctAnswers = SharedPrefs.getString2("guess_idiom_correct_times",
                "");
        StringBuilder record;
        if (!TextUtils.isEmpty(correctAnswers)) {
            record = new StringBuilder(correctAnswers);
            boolean isDuplicate = false;
            String[] answerList = correctAnswers.split(",");
            int amountOfAnswers = answerList.length;
            for (int i = 0; i < amountOfAnswers; ++i) {
                String answer = answerList[i];
                if (answerKey.equals(answer)) {
                    isDuplicate = true;
                    break;
                }
            }

            if (!isDuplicate) {
                record.append(",");
                record.append(answerKey);
            }
        } else {
            record = new StringBuilder();
            record.append(answerKey);
        }

        SharedPrefs.putString("guess_idiom_correct_times",
                record.toString());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * True when called within 500 ms of the previous call. lastClickTime is updated on every call,
     * rejected ones included, so taps every 400 ms keep being rejected. The first call starts from
     * -1 and so always passes. The field is static, so all instances share it.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        long time = now - lastClickTime;
        boolean fastClick = time <= 500;
        lastClickTime = now;
        return fastClick;
    }

    /**
     * Allowance minus remaining plays, clamped at 0. Example: allowance 10 with 7 left gives 3,
     * and a stored 12 gives 0.
     */
    public final int getUsedTimes() {
        int defaultValue = ConfigStore.currentIdiomCount();
        int leaveTimes = SharedPrefs.getInt2("sp_game_leave_times", ConfigStore.currentIdiomCount());
        return Math.max(defaultValue - leaveTimes, 0);
    }

    public final void initView() {
        updateTimes();
        // The streak is counted from the index equal to the remaining-plays count. For example, 7
        // plays left starts the count at index 7.
        int continueCorrectTimes = countCorrectFrom(getLeaveTimes());
        tvContinueCorrectTimes.setText("连续答对：" + continueCorrectTimes + "题");
        // The listener is set before the first puzzle loads, so every answer goes to
        // onAnswerSubmitted.
        guessIdiomView.setListener(this::onAnswerSubmitted);
        loadIdioms();
    }

    /**
     * Sizes the image ad from the screen width: the image is two thirds of the width tall, and the
     * ad's outer height adds 50 dp. Example: a width of 1080 px gives a 720 px image and 720 px +
     * 50 dp outer. On load the container is shown and its view replaced by the ad, which grows in
     * vertically over 300 ms. A load failure does nothing.
     */
    public final void loadBottomAd() {
        String adSlotId = ConfigStrings.getIdiomImageAdId();
        bottomAdListener = new ImageAdListener(adSlotId, new LoadCallback() {
            @Override
            public void onLoaded(View adView) {
                // The listener is built before bottomImageAd is assigned below, so a callback
                // arriving while the field is still null does nothing.
                if (GuessIdiomActivity.this.bottomImageAd != null) {
                    llAd.setVisibility(View.VISIBLE);
                    bottomAdContainer.removeAllViews();
                    bottomAdContainer.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    ObjectAnimator.ofFloat(bottomAdContainer, "scaleY", 0.0F, 1.0F).setDuration(300L).start();
                    GuessIdiomActivity.this.bottomImageAd.show();
                }
            }

            @Override
            public void onLoadFailed() {

            }
        }, null, true);
        int width = bottomAdContainer.getResources().getDisplayMetrics().widthPixels;
        int adHeight = width * 2 / 3;
        this.bottomImageAd = AdManager.getInstance().createImageAd(this, adSlotId, 2, width, adHeight + DisplayUtils.dpToPx(this, 50.0f), width, adHeight, bottomAdListener);
        this.bottomImageAd.load();
    }

    /**
     * Reads the last reset time. An empty or non-numeric value throws NumberFormatException and is
     * treated as 0, which is then checked for expiry like any other time. When ConfigStore says it
     * has expired, the full allowance is restored, the correct-answer record is cleared, and the
     * current network time is stored as the new reset point.
     */
    public final void resetDailyIfNeeded() {
        Date netTime = NetworkTime.getNetworkTime();
        long lastReset;
        String dateStr = SharedPrefs.getString2("guess_idiom_dateand_time",
                "");
        try {
            lastReset = Long.parseLong(dateStr);
        } catch (NumberFormatException ignored) {
            lastReset = 0L;
        }

        if (ConfigStore.isIdiomExpired(lastReset)) {
            SharedPrefs.putInt("sp_game_leave_times", ConfigStore.currentIdiomCount());
            SharedPrefs.putString("guess_idiom_correct_times", "");
            SharedPrefs.putString("guess_idiom_dateand_time", "" + netTime.getTime());
        }
    }

    /**
     * Asks GuessIdiomHelper for an answer key, two idioms containing it and eight candidate keys.
     * If the key is empty, or either list is null or too short, a built-in puzzle is used instead.
     */
    public final void loadIdioms() {

        String answerKey = GuessIdiomHelper.getInstance().getRandomAnswerKey(this);
        List<String> randomIdioms = GuessIdiomHelper.getInstance().getRandomTwoIdioms(this, answerKey);
        List<String> eightAnswerKeys = GuessIdiomHelper.getInstance().getRandomEightAnswerKeys(answerKey, this);
        if (TextUtils.isEmpty(answerKey) || randomIdioms == null || randomIdioms.size() < 2 || eightAnswerKeys == null || eightAnswerKeys.size() < 8) {
            randomIdioms = new ArrayList();
            randomIdioms.add("财神打卡");
            randomIdioms.add("一网打尽");
            answerKey = "打";
            // Seven distractors go in first, so inserting the answer brings the list to exactly
            // eight.
            eightAnswerKeys = new ArrayList();
            eightAnswerKeys.add("心");
            eightAnswerKeys.add("来");
            eightAnswerKeys.add("美");
            eightAnswerKeys.add("明");
            eightAnswerKeys.add("语");
            eightAnswerKeys.add("绝");
            eightAnswerKeys.add("黄");
            // nextInt(8) gives 0 to 7, so the answer can take any of the eight slots.
            int randomIndex = (new Random()).nextInt(8);
            eightAnswerKeys.add(randomIndex, "打");
        }

        guessIdiomView.updateData(randomIdioms, eightAnswerKeys, answerKey);
    }

    /**
     * The label starts with the "tomorrow" or "today" wording, depending on whether the next
     * refresh from ConfigStore falls on the same day as the network time. It then shows the
     * refresh time as HH:mm and the number of plays granted.
     */
    public final void updateRefreshTime() {
        long time = Long.parseLong(SharedPrefs.getString2("guess_idiom_dateand_time", "0"));
        Date now = NetworkTime.getNetworkTime();
        Date refreshTime = ConfigStore.getNextIdiomTime(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        StringBuilder desc = new StringBuilder();
        if (!NetworkTime.isSameDay(now, refreshTime)) {
            desc.append("明日 ");
        } else {
            desc.append("今日 ");
        }

        desc.append(formatter.format(refreshTime)).append(" 另赠").append("").append(ConfigStore.currentIdiomCount()).append(" 次");
        tvRefreshTime.setText(desc.toString());
    }

    /**
     * Resetting first means that on a new day the restored allowance is what gets decremented.
     * Remaining plays are shown as tens and units digits; for example, 12 shows "1" and "2".
     */
    public final void refreshTimesAfterAnswer() {
        resetDailyIfNeeded();
        decrementLeaveTimes(getLeaveTimes());
        int leaveTimes = getLeaveTimes();
        Log.d("=devtrace=", "(GuessIdiomActivity.updateTimes): leaveTimes=" + leaveTimes);
        if (tvLeave1 != null && tvLeave2 != null) {
            tvLeave1.setText("" + leaveTimes / 10);
            tvLeave2.setText("" + leaveTimes % 10);
            updateRefreshTime();
        }

    }


    /**
     * Only updates the view while the screen is not finishing and the view is still bound.
     */
    public final void updateCurrentGame(String tip) {
        if (!this.isFinishing() && this.guessIdiomView != null) {
            this.guessIdiomView.showTip(tip);
        } else {
            Log.e("=devtrace=", "(GuessIdiomActivity.updateCurGame): do not refresh, if activity is finished");
        }

    }

    /**
     * Same display refresh as refreshTimesAfterAnswer, but without using up a play.
     */
    public final void updateTimes() {
        this.resetDailyIfNeeded();
        int leaveTimes = getLeaveTimes();
        Log.d("=devtrace=", "(GuessIdiomActivity.updateTimes): leaveTimes=" + leaveTimes);
        if (this.tvLeave1 != null && this.tvLeave2 != null) {
            this.tvLeave1.setText("" + leaveTimes / 10);
            this.tvLeave2.setText("" + leaveTimes % 10);
            this.updateRefreshTime();
        }

    }

    @Override
    public boolean shouldTransparentStatusBar() {
        return true;
    }
}
