/*
 * Shows a task screen with one-time new-user tasks and repeatable daily tasks, each paying coins
 * through UserRepository and announcing the result in an AwardCoinDarkDialog. Task progress lives
 * in SharedPrefs: each new-user task has a status integer, and the daily tasks keep a share count,
 * a watch count and a cooldown end time that are reset when the stored date differs from today.
 * setupData runs once per view and resets the daily counters before any label or listener reads
 * them. refreshNewUserTasks turns the stored statuses into row visibility and click handlers, and
 * it is run again after every claim, login and resume. Share rewards arrive through an EventBus
 * event, and video rewards through a reward-video callback.
 */
package com.synevik.caishen.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synevik.caishen.R;
import com.synevik.caishen.activity.ScratchCardListActivity;
import com.synevik.caishen.acts.dailyturntable.DailyTurntableActivity;
import com.synevik.caishen.acts.idioms.GuessIdiomActivity;
import com.synevik.caishen.acts.turntable.activitys.TurntableActivity;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.reward.UserRepository;
import app.reward.ToastUtil;
import app.reward.Analytics;
import app.reward.UserInfo;
import app.reward.UserInfoStore;
import app.reward.WeChatShare;
import app.reward.ConfigStore;
import app.reward.RewardVideoManager;
import app.reward.PermissionUtils;
import app.reward.CalendarHelper;
import app.reward.TimeUtils;
import app.reward.SharedPrefs;
import app.config.AdUnitSelector;
import app.turntable.ui.TtskFragment;
import app.util.DateUtils;
import app.wechat.ShareSuccessEvent;
import app.wechat.WeChatLogin;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose view is bound with ButterKnife and registered on EventBus for its lifetime. Most
 * methods must run on the main thread because they touch the bound views directly.
 */
public class TaskListFragment extends TtskFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * every bound view field below must no longer be touched.
     */
    public Unbinder unbinder;

    /**
     * Daily task row views: share, watch-video (button, countdown text and count), and four entry
     * buttons that only open other screens.
     */
    @BindView(R.id.daily_share_coin_tv)
    public TextView dailyShareCoinTv;
    @BindView(R.id.daily_share_tv)
    public TextView dailyShareTv;
    @BindView(R.id.daily_share_iv)
    public ImageView dailyShareIv;
    @BindView(R.id.daily_share_count_tv)
    public TextView dailyShareCountTv;
    @BindView(R.id.daily_watch_coin_tv)
    public TextView dailyWatchCoinTv;
    @BindView(R.id.daily_watchTv_tv)
    public TextView dailyWatchTvTv;
    @BindView(R.id.daily_watchTv_countDown_tv)
    public TextView dailyWatchCountDownTv;
    @BindView(R.id.daily_watch_count_tv)
    public TextView dailyWatchCountTv;
    @BindView(R.id.daily_phoneFragment_tv)
    public TextView dailyPhoneFragmentTv;
    @BindView(R.id.daily_fun_card_tv)
    public TextView dailyFunCardTv;
    @BindView(R.id.daily_lucky_turn_table_tv)
    public TextView dailyLuckyTurnTableTv;
    @BindView(R.id.daily_chengyu_tv)
    public TextView dailyChengyuTv;

    /**
     * New-user task rows. Each task has a coin label, an action button and a layout that is hidden
     * once its stored status says the reward was taken.
     */
    @BindView(R.id.newUser_welfare_coin_tv)
    public TextView newUserWelfareCoinTv;
    @BindView(R.id.newUser_task_tv)
    public TextView newUserTaskTv;
    @BindView(R.id.newUser_welfare_tv)
    public TextView newUserWelfareTv;
    @BindView(R.id.newUser_welfare_layout)
    public ConstraintLayout newUserWelfareLayout;
    @BindView(R.id.newUser_wechat_coin_tv)
    public TextView newUserWechatCoinTv;
    @BindView(R.id.newUser_wechat_tv)
    public TextView newUserWechatTv;
    @BindView(R.id.newUser_wechat_layout)
    public ConstraintLayout newUserWechatLayout;
    @BindView(R.id.newUser_sign_up_coin_tv)
    public TextView newUserSignUpCoinTv;
    @BindView(R.id.newUser_sign_up_tv)
    public TextView newUserSignUpTv;
    @BindView(R.id.newUser_sign_up_layout)
    public ConstraintLayout newUserSignUpLayout;
    @BindView(R.id.newUser_card_coin_tv)
    public TextView newUserCardCoinTv;
    @BindView(R.id.newUser_card_tv)
    public TextView newUserCardTv;
    @BindView(R.id.newUser_card_layout)
    public ConstraintLayout newUserCardLayout;
    @BindView(R.id.newUser_chengyu_coin_tv)
    public TextView newUserChengyuCoinTv;
    @BindView(R.id.newUser_chengyu_tv)
    public TextView newUserChengyuTv;
    @BindView(R.id.newUser_chengyu_layout)
    public ConstraintLayout newUserChengyuLayout;
    @BindView(R.id.newUser_turnTable_coin_tv)
    public TextView newUserTurnTableCoinTv;
    @BindView(R.id.newUser_turnTable_tv)
    public TextView newUserTurnTableTv;
    @BindView(R.id.newUser_turnTable_layout)
    public ConstraintLayout newUserTurnTableLayout;
    @BindView(R.id.newUser_lottery_coin_tv)
    public TextView newUserLotteryCoinTv;
    @BindView(R.id.newUser_lottery_tv)
    public TextView newUserLotteryTv;
    @BindView(R.id.newUser_lottery_layout)
    public ConstraintLayout newUserLotteryLayout;

    /**
     * Loaded in setupData. endDrawable becomes the background of any new-user button that is in
     * its claimable state.
     */
    public Drawable startDrawable;
    public Drawable endDrawable;

    /**
     * WeChat login helpers created lazily: loginHelper for the bind button and
     * secondaryLoginHelper for the claim button. Each is registered before login and unregistered
     * in onDestroyView.
     */
    public WeChatLogin loginHelper;
    public WeChatLogin secondaryLoginHelper;

    /**
     * Single active cooldown timer for the watch-video task. startCountDown replaces it and
     * onDestroyView cancels it so that no tick reaches an unbound TextView.
     */
    public CountDownTimer countDownTimer;

    /**
     * Inflates the layout, binds the view fields and registers for EventBus. The registration must
     * be matched by the unregister in onDestroyView, because registering the same subscriber twice
     * fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_task_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Runs after the view fields are bound, so setupData can safely write to them. The reward
     * video is preloaded here so that the first watch click has a better chance of finding an ad
     * ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setupData();
        RewardVideoManager.loadIfNecessary(AdUnitSelector.AdSettings.rewardVideoAdId(), getActivity());
    }

    /**
     * Tears down in reverse order of setup. The timer is cancelled and the subscriptions removed
     * before unbinding, so no late tick, event or login callback updates a view after ButterKnife
     * has released it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
        if (loginHelper != null) {
            loginHelper.unregister();
        }
        if (secondaryLoginHelper != null) {
            secondaryLoginHelper.unregister();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public final void initViews() {

    }

    /**
     * One-time setup for a new view. The order matters: drawables first because
     * refreshNewUserTasks uses endDrawable, then the daily reset, because both the watch coin
     * label and the daily counters read the values it may clear.
     */
    public final void setupData() {
        // On API 21 and above the activity's getDrawable is used; older versions go through
        // ContextCompat for the same resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startDrawable = getActivity().getDrawable(R.drawable.task_start_color_bg);
            endDrawable = getActivity().getDrawable(R.drawable.task_end_color_bg);
        } else {
            startDrawable = ContextCompat.getDrawable(getContext(), R.drawable.task_start_color_bg);
            endDrawable = ContextCompat.getDrawable(getContext(), R.drawable.task_end_color_bg);
        }
        // Daily rollover check. The stored date is read with an empty fallback, so a first run
        // never matches today and always initialises the counters.
        String awardVideoDate = SharedPrefs.getString("sp_task_award_video_date", "");
        String currentDate = DateUtils.formatCurrentTime(DateUtils.dateFormat);
        // When the day has changed, the watch count, the cooldown end time and the share count all
        // return to 0 and today's date is stored. For example, a count of 9 from yesterday becomes
        // 0 and the watch button is usable again.
        if (!awardVideoDate.equals(currentDate)) {
            SharedPrefs.putString("sp_task_award_video_date", currentDate);
            SharedPrefs.putInt("sp_task_award_video_times", 0);
            SharedPrefs.putLong("sp_task_award_video_cool_times", 0);
            SharedPrefs.putInt("sp_task_wechat_share_times", 0);
        }
        // Labels must be written before refreshNewUserTasks and the daily bindings so that every
        // row shows its configured amount from the start.
        updateCoinLabels();
        refreshNewUserTasks();
        bindDailyClicks();
    }

    /**
     * Wires the four daily entry buttons, which only open other screens, then builds the share and
     * watch rows from the stored counters.
     */
    public final void bindDailyClicks() {
        dailyPhoneFragmentTv.setOnClickListener(this::openTurntableFromDaily);
        dailyFunCardTv.setOnClickListener(this::openDailyScratchCard);
        dailyLuckyTurnTableTv.setOnClickListener(this::openDailyTurntable);
        dailyChengyuTv.setOnClickListener(this::openDailyGuessIdiom);
        updateShareCount();
        refreshDailyWatch();
    }

    /**
     * Writes each configured reward as "+N" using the default locale. The watch label depends on
     * today's watch count, so with 3 views done it shows watchVideoCoins(3). This method is only
     * called from setupData, so that label is not rewritten after a later watch claim.
     */
    public final void updateCoinLabels() {
        newUserWelfareCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.newUserWelfareCoins()));
        newUserWechatCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.newUserWechatCoins()));
        newUserSignUpCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.newUserSignUpCoins()));
        newUserCardCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.newUserCardCoins()));
        newUserChengyuCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.newUserIdiomCoins()));
        newUserTurnTableCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.newUserTurntableCoins()));
        newUserLotteryCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.newUserLotteryCoins()));
        dailyWatchCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.watchVideoCoins(SharedPrefs.getInt("sp_task_award_video_times", 0))));
        dailyShareCoinTv.setText(String.format(Locale.getDefault(), "+%d", ConfigStore.dailyShareCoins()));
    }

    /**
     * Turns each stored new-user status into a row state. In general 1 means claimable (pulsing
     * button, coin icon, claim handler), 0 means not done yet (the button starts the task), and
     * any other value hides the row. userTaskCompleted starts true and is cleared by every row
     * left pending, so the section header is hidden only when no row needed action.
     */
    public final void refreshNewUserTasks() {
        boolean userTaskCompleted = true;
        int versionCode = Build.VERSION.SDK_INT;
        // The welfare row uses a different scheme. 0 is claimable at once and 2 is hidden. Any
        // other value leaves the row as it was and does not count as pending.
        int welfareStatus = SharedPrefs.getInt("SP_task_user_welfare", 0);
        if (welfareStatus == 0) {
            newUserWelfareLayout.setVisibility(View.VISIBLE);
            newUserWelfareTv.setBackground(endDrawable);
            newUserWelfareTv.setText("去领取");
            // The pulse starts only in the claimable state. Every other branch stops it, so a row
            // that changes from claimable to pending or hidden stops animating.
            startPulseAnimation(newUserWelfareTv);
            if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
                newUserWelfareTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.task_coin_ic, null), null, null, null);
            } else {
                newUserWelfareTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.task_coin_ic), null, null, null);
            }
            newUserWelfareTv.setOnClickListener(this::claimWelfareTask);
            userTaskCompleted = false;
        } else if (welfareStatus == 2) {
            newUserWelfareLayout.setVisibility(View.GONE);
            stopAnimation(newUserWelfareTv);
        }

        int wechatStatus = SharedPrefs.getInt("sp_task_user_wechat", 0);
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // The wechat task is claimable once a wechat openid is bound and the status is not 2.
        // Without a bound openid and with status not 2, the button starts binding instead.
        if (userInfo != null && userInfo.wechatOpenid != null && wechatStatus != 2) {
            newUserWechatLayout.setVisibility(View.VISIBLE);
            newUserWechatTv.setBackground(endDrawable);
            newUserWechatTv.setText("去领取");
            startPulseAnimation(newUserWechatTv);
            if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
                newUserWechatTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.task_coin_ic, null), null, null, null);
            } else {
                newUserWechatTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.task_coin_ic), null, null, null);
            }
            newUserWechatTv.setOnClickListener(this::onWechatTaskClick);
            userTaskCompleted = false;
        } else if (wechatStatus == 2) {
            newUserWechatLayout.setVisibility(View.GONE);
            stopAnimation(newUserWechatTv);
        } else {
            newUserWechatLayout.setVisibility(View.VISIBLE);
            newUserWechatTv.setOnClickListener(this::onWechatBindClick);
            stopAnimation(newUserWechatTv);
            userTaskCompleted = false;
        }

        // Status 1 for sign-up is written by addCalendarReminder once a reminder was added. Status
        // 0 sends the button into the calendar permission flow.
        int signUpStatus = SharedPrefs.getInt("sp_task_user_sign_up", 0);
        if (signUpStatus == 1) {
            newUserSignUpLayout.setVisibility(View.VISIBLE);
            newUserSignUpTv.setBackground(endDrawable);
            newUserSignUpTv.setText("去领取");
            startPulseAnimation(newUserSignUpTv);
            if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
                newUserSignUpTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.task_coin_ic, null), null, null, null);
            } else {
                newUserSignUpTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.task_coin_ic), null, null, null);
            }
            newUserSignUpTv.setOnClickListener(this::claimSignUpTask);
            userTaskCompleted = false;
        } else if (signUpStatus == 0) {
            newUserSignUpLayout.setVisibility(View.VISIBLE);
            newUserSignUpTv.setOnClickListener(this::onSignUpClick);
            stopAnimation(newUserSignUpTv);
            userTaskCompleted = false;
        } else {
            newUserSignUpLayout.setVisibility(View.GONE);
            stopAnimation(newUserSignUpTv);
        }

        // Scratch-card task. 1 lets the user claim, 0 opens the scratch card list tagged with the
        // new-user source string, and other values hide the row.
        int cardStatus = SharedPrefs.getInt("sp_task_user_card", 0);
        if (cardStatus == 1) {
            newUserCardLayout.setVisibility(View.VISIBLE);
            newUserCardTv.setBackground(endDrawable);
            newUserCardTv.setText("去领取");
            startPulseAnimation(newUserCardTv);
            if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
                newUserCardTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.task_coin_ic, null), null, null, null);
            } else {
                newUserCardTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.task_coin_ic), null, null, null);
            }
            newUserCardTv.setOnClickListener(this::claimCardTask);
            userTaskCompleted = false;
        } else if (cardStatus == 0) {
            newUserCardLayout.setVisibility(View.VISIBLE);
            newUserCardTv.setOnClickListener(this::openScratchCardFromNewUser);
            stopAnimation(newUserCardTv);
            userTaskCompleted = false;
        } else {
            newUserCardLayout.setVisibility(View.GONE);
            stopAnimation(newUserCardTv);
        }

        // The idiom task status is stored under this key as written. The claim callbacks write 2
        // to the same key, so the spelling must stay identical in both places.
        int chengyuStatus = SharedPrefs.getInt("sp_task_user_cahngyu", 0);
        if (chengyuStatus == 1) {
            newUserChengyuLayout.setVisibility(View.VISIBLE);
            newUserChengyuTv.setBackground(endDrawable);
            newUserChengyuTv.setText("去领取");
            startPulseAnimation(newUserChengyuTv);
            if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
                newUserChengyuTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.task_coin_ic, null), null, null, null);
            } else {
                newUserChengyuTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.task_coin_ic), null, null, null);
            }
            newUserChengyuTv.setOnClickListener(this::claimChengyuTask);
            userTaskCompleted = false;
        } else if (chengyuStatus == 0) {
            newUserChengyuLayout.setVisibility(View.VISIBLE);
            newUserChengyuTv.setOnClickListener(this::openGuessIdiomFromNewUser);
            stopAnimation(newUserChengyuTv);
            userTaskCompleted = false;
        } else {
            newUserChengyuLayout.setVisibility(View.GONE);
            stopAnimation(newUserChengyuTv);
        }

        // Daily turntable task. The pending button opens DailyTurntableActivity, not
        // TurntableActivity.
        int turnableStatus = SharedPrefs.getInt("sp_task_user_turn_table", 0);
        if (turnableStatus == 1) {
            newUserTurnTableLayout.setVisibility(View.VISIBLE);
            newUserTurnTableTv.setBackground(endDrawable);
            newUserTurnTableTv.setText("去领取");
            startPulseAnimation(newUserTurnTableTv);
            if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
                newUserTurnTableTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.task_coin_ic, null), null, null, null);
            } else {
                newUserTurnTableTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.task_coin_ic), null, null, null);
            }
            newUserTurnTableTv.setOnClickListener(this::claimTurnTableTask);
            userTaskCompleted = false;
        } else if (turnableStatus == 0) {
            newUserTurnTableLayout.setVisibility(View.VISIBLE);
            newUserTurnTableTv.setOnClickListener(this::openDailyTurntableFromNewUser);
            stopAnimation(newUserTurnTableTv);
            userTaskCompleted = false;
        } else {
            newUserTurnTableLayout.setVisibility(View.GONE);
            stopAnimation(newUserTurnTableTv);
        }

        // Lottery task. Its pending button opens TurntableActivity through
        // openTurntableFromLottery.
        int lotteryStatus = SharedPrefs.getInt("sp_task_user_lottery", 0);
        if (lotteryStatus == 1) {
            newUserLotteryLayout.setVisibility(View.VISIBLE);
            newUserLotteryTv.setBackground(endDrawable);
            newUserLotteryTv.setText("去领取");
            startPulseAnimation(newUserLotteryTv);
            if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
                newUserLotteryTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.task_coin_ic, null), null, null, null);
            } else {
                newUserLotteryTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.task_coin_ic), null, null, null);
            }
            newUserLotteryTv.setOnClickListener(this::claimLotteryTask);
            userTaskCompleted = false;
        } else if (lotteryStatus == 0) {
            newUserLotteryLayout.setVisibility(View.VISIBLE);
            newUserLotteryTv.setOnClickListener(this::openTurntableFromLottery);
            stopAnimation(newUserLotteryTv);
            userTaskCompleted = false;
        } else {
            newUserLotteryLayout.setVisibility(View.GONE);
            stopAnimation(newUserLotteryTv);
        }
        // Reached with true only when no row was left visible and pending, for example when every
        // status is 2. The header is only ever hidden here.
        if (userTaskCompleted) {
            newUserTaskTv.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels whatever animation the view currently holds and does nothing if it holds none.
     */
    public final void stopAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * Creates the pulsing scale animation on first use. If the view already holds an animation,
     * that object is started again instead of building a new one, so repeated refreshes do not
     * stack animations.
     */
    public final void startPulseAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation == null) {
            ScaleAnimation scaleAnim = new ScaleAnimation(
                    0.9f, 1.1f,  // X轴缩放范围 (从0.9倍到1.1倍)
                    0.9f, 1.1f,  // Y轴缩放范围
                    Animation.RELATIVE_TO_SELF, 0.5f,  // 缩放中心点X (0.5表示中心)
                    Animation.RELATIVE_TO_SELF, 0.5f   // 缩放中心点Y
            );

            // 配置动画参数
            scaleAnim.setDuration(800);                    // 单次动画时长 (毫秒)
            // With REVERSE and INFINITE, each 800 ms pass grows and then shrinks the view, giving
            // a steady pulse until stopAnimation cancels it.
            scaleAnim.setRepeatCount(Animation.INFINITE);  // 无限循环
            scaleAnim.setRepeatMode(Animation.REVERSE);    // 播放完成后反向播放
            view.startAnimation(scaleAnim);
        } else view.startAnimation(animation);
    }

    /**
     * The new-user launchers pass a source string so the opened screen knows the visit came from
     * this list. The daily launchers below pass a different one.
     */
    public void openTurntableFromLottery(View v) {
        TurntableActivity.launch(getActivity(), "新手任务");
    }

    public void openDailyTurntableFromNewUser(View v) {
        DailyTurntableActivity.launch(getActivity(), "新手任务");
    }

    public void openGuessIdiomFromNewUser(View v) {
        GuessIdiomActivity.launch(getContext(), "新手任务");
    }

    /**
     * The scratch card list takes an empty first argument here and a tag that tells a new-user
     * visit apart from the daily one below.
     */
    public void openScratchCardFromNewUser(View v) {
        ScratchCardListActivity.launch(getActivity(), "", "new_user_task");
    }

    public void openTurntableFromDaily(View v) {
        TurntableActivity.launch(getActivity(), "每日任务");
    }

    public void openDailyScratchCard(View v) {
        ScratchCardListActivity.launch(getActivity(), "", "daily_task");
    }

    public void openDailyTurntable(View v) {
        DailyTurntableActivity.launch(getActivity(), "每日任务");
    }

    public void openDailyGuessIdiom(View v) {
        GuessIdiomActivity.launch(getActivity(), "每日任务");
    }

    /**
     * Second claim made after the user chose to double a reward. It sends the scene, the record id
     * and the description with fixed numeric arguments. On success a new dialog shows the amount
     * returned in coinChanged. Failures give no feedback.
     */
    public final void claimAwardReward(String claimScene,String recordId, String content) {
        UserRepository.claimDoubleReward(TaskListFragment.this,
                claimScene, recordId, 299, 2,
                content, new ApiCallback<CoinChangeResponse.CoinChangeData>() {
                    @Override
                    public void onSuccess(CoinChangeResponse.CoinChangeData data) {
                        AwardCoinDarkDialog dialog2 = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), 299);
                        dialog2.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                        dialog2.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                        dialog2.setTitleText("恭喜获得 %s 金币", data.coinChanged);
                        dialog2.showFor(TaskListFragment.this.getActivity());
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * Claims the idiom task. On success the status becomes 2 and the rows are rebuilt before the
     * dialog opens, so the row is already gone and cannot be claimed twice. The dialog offers a
     * video to double the reward through DoubleRewardListener. Error codes -7 and -8 also set
     * status 2, so the row disappears. Any error message is shown as a toast.
     */
    public void claimChengyuTask(View v) {
        UserRepository.submitPunch(this, "new_user_chengyu_task", ConfigStore.newUserIdiomCoins(), 0, "领取体验猜成语奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                if (code == -7 || code == -8) {
                    SharedPrefs.putInt("sp_task_user_cahngyu", 2);
                    refreshNewUserTasks();
                }
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                // Writing 2 before the refresh is needed: refreshNewUserTasks reads this key, so
                // the reverse order would keep the row claimable.
                SharedPrefs.putInt("sp_task_user_cahngyu", 2);
                refreshNewUserTasks();
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setWatchAwardText(AdUnitSelector.AdSettings.rewardVideoAdId(), "点击翻倍");
                dialog.setBadge("x2", true);
                // Keeps this result and task key so that finishing the doubling video triggers
                // claimAwardReward for this record.
                dialog.setCallback(new DoubleRewardListener(result, "new_user_chengyu_task", "体验猜成语奖励翻倍"));
                dialog.setTitleText("恭喜获得+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                Analytics.getInstance().trackSimple("new_idiom_welfare");
            }
        });
    }

    /**
     * Claims the daily turntable task with the same flow as claimChengyuTask: status 2 on success
     * or on error -7/-8, then the dialog with a doubling option.
     */
    public void claimTurnTableTask(View v) {
        UserRepository.submitPunch(this, "new_user_turn_table_task", ConfigStore.newUserTurntableCoins(), 0, "领取体验大转盘奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                if (code == -7 || code == -8) {
                    SharedPrefs.putInt("sp_task_user_turn_table", 2);
                    refreshNewUserTasks();
                }
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                SharedPrefs.putInt("sp_task_user_turn_table", 2);
                refreshNewUserTasks();
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setWatchAwardText(AdUnitSelector.AdSettings.rewardVideoAdId(), "点击翻倍");
                dialog.setBadge("x2", true);
                dialog.setCallback(new DoubleRewardListener(result, "new_user_turn_table_task", "体验大转盘奖励翻倍"));
                dialog.setTitleText("恭喜获得+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                Analytics.getInstance().trackSimple("new_turnable_welfare");
            }
        });
    }

    /**
     * Claims the lottery task. It follows the same path as the other new-user claims, with its own
     * status key, task key, doubling text and analytics event.
     */
    public void claimLotteryTask(View v) {
        UserRepository.submitPunch(this, "new_user_lottery_task", ConfigStore.newUserLotteryCoins(), 0, "领取体验抽奖活动奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                if (code == -7 || code == -8) {
                    SharedPrefs.putInt("sp_task_user_lottery", 2);
                    refreshNewUserTasks();
                }
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                SharedPrefs.putInt("sp_task_user_lottery", 2);
                refreshNewUserTasks();
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setWatchAwardText(AdUnitSelector.AdSettings.rewardVideoAdId(), "点击翻倍");
                dialog.setBadge("x2", true);
                dialog.setCallback(new DoubleRewardListener(result, "new_user_lottery_task", "体验抽奖奖励翻倍"));
                dialog.setTitleText("恭喜获得+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                Analytics.getInstance().trackSimple("new_lottery_welfare");
            }
        });
    }

    /**
     * Claims the welfare reward. This is the only new-user claim whose dialog has no doubling
     * option, and it writes 2 to the upper-case key the welfare row reads.
     */
    public void claimWelfareTask(View v) {
        UserRepository.submitPunch(this, "new_user_welfare_task", ConfigStore.newUserWelfareCoins(), 0, "领取新人福利", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                if (code == -7 || code == -8) {
                    SharedPrefs.putInt("SP_task_user_welfare", 2);
                    refreshNewUserTasks();
                }
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                SharedPrefs.putInt("SP_task_user_welfare", 2);
                refreshNewUserTasks();
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setTitleText("恭喜获得新人红包+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                Analytics.getInstance().trackSimple("new_welfare_click");
            }
        });
    }

    /**
     * Handler for the pending WeChat row. It only starts login, and the reward is claimed later
     * from the claimable row.
     */
    public void onWechatBindClick(View v) {
        ensureWechatLogin();
    }

    /**
     * Reuses one helper across clicks but registers it on every call before login. On success the
     * rows are rebuilt, so a bound openid moves the WeChat row to its claimable state. Failures
     * show the message and log a failure event with the same source tag.
     */
    public final void ensureWechatLogin() {
        if (loginHelper == null) {
            loginHelper = new WeChatLogin(getActivity(), "login");
        }
        loginHelper.register();
        loginHelper.login(this, new WeChatLogin.LoginListener() {
            @Override
            public void onSuccess() {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "任务");
                Analytics.getInstance().trackWithParams("user_bind_wechat_succ", params);
                refreshNewUserTasks();
            }

            @Override
            public void onError(String err) {
                ToastUtil.showShortToast(err);
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "任务");
                Analytics.getInstance().trackWithParams("user_bind_wechat_fail", params);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Shares only while fewer than 3 shares are counted today. The count goes up later, in
     * claimDailyShare, when the share-success event arrives and the reward claim succeeds, not
     * here.
     */
    public void onShareClick(int shareTimes, View v) {
        if (shareTimes < 3) {
            WeChatShare.shareImage("share_image", BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.share_ic));
        } else {
            ToastUtil.showShortToast("今日分享次数已达上限，明天再来吧~");
        }
    }

    /**
     * Delivered on the main thread, so claimDailyShare can update views directly. The event's
     * content is not read: every share-success event received while the view exists starts one
     * claim.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveShareSucc(ShareSuccessEvent placeholder) {
        claimDailyShare();
    }

    /**
     * Shows today's share count, capped at 3 on screen. The listener captures the count at bind
     * time, so it is rebound after each successful claim. For example, 2 lets the click share, and
     * once the count is 3 the rebound listener shows the limit toast. Above 3, no listener is set
     * here and the one already on the button is left in place.
     */
    public final void updateShareCount() {
        int shareTimes = SharedPrefs.getInt("sp_task_wechat_share_times", 0);
        if (shareTimes > 3) {
            dailyShareCountTv.setText(String.valueOf(3));
        } else {
            dailyShareCountTv.setText(String.valueOf(shareTimes));
            dailyShareTv.setOnClickListener(v -> shareClick(shareTimes, v));
        }
    }

    /**
     * Shows today's watch count and picks between the watch button and the countdown. remaining is
     * the stored end time minus now, so an end time of 0 or a past one gives a value of 0 or less
     * and shows the button.
     */
    public final void refreshDailyWatch() {
        int watchTimes = SharedPrefs.getInt("sp_task_award_video_times", 0);
        dailyWatchCountTv.setText(String.valueOf(watchTimes));
        long remaining = SharedPrefs.getLong("sp_task_award_video_cool_times", 0) - DateUtils.currentMillis();
        if (remaining <= 0) {
            dailyWatchTvTv.setVisibility(View.VISIBLE);
            dailyWatchCountDownTv.setVisibility(View.GONE);
            // The listener keeps this watchTimes value, which is used both for the limit check and
            // for the reward amount of the next claim.
            dailyWatchTvTv.setOnClickListener(v -> watchVideoClick(watchTimes, v));
        } else {
            dailyWatchTvTv.setVisibility(View.GONE);
            dailyWatchCountDownTv.setVisibility(View.VISIBLE);
            // For example, an end time 90000 ms ahead starts a 90 s countdown with the button
            // hidden.
            startCountDown(remaining);
        }
    }

    /**
     * Cancels any running timer first, so only one timer writes to the countdown text. It ticks
     * every second and shows the remaining time formatted by TimeUtils.
     */
    public final void startCountDown(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String formatTime = TimeUtils.formatDuration(millisUntilFinished);
                dailyWatchCountDownTv.setText(String.format(Locale.getDefault(), "倒计时:%s", formatTime));
            }

            @Override
            public void onFinish() {
                // Clears the stored end time before refreshing, so refreshDailyWatch sees 0 minus
                // now, which is negative, and shows the watch button again.
                SharedPrefs.putLong("sp_task_award_video_cool_times", 0);
                refreshDailyWatch();
            }
        }.start();
    }

    private void shareClick(int shareTimes, View v) {
        onShareClick(shareTimes, v);
    }

    private void watchVideoClick(int watchTimes, View v) {
        onWatchVideoClick(watchTimes, v);
    }

    /**
     * Refuses a ninth or later claim, with 9 as the daily limit. Otherwise it shows a reward video
     * if one is loaded, and the reward is claimed only when the ad reports completion. If no ad is
     * ready, a loading toast is shown. A reload is requested either way so the next click can
     * succeed.
     */
    public void onWatchVideoClick(int watchTimes, View v) {
        if (watchTimes >= 9) {
            ToastUtil.showShortToast("今日看视频次数已达上限，明天再来吧~");
            return;
        }
        RewardVideoManager.reportVideoNeeded("任务-看视频");
        if (RewardVideoManager.displayIfReady(AdUnitSelector.AdSettings.rewardVideoAdId(), getActivity(), new RewardVideoManager.ShowCallback() {
            @Override
            public void onShowAdComplete() {
                claimWatchVideo(watchTimes);
            }
        })) {
            RewardVideoManager.reportVideoReadyWhenUse("任务-看视频");
        } else {
            ToastUtil.showShortToast("正在加载视频, 请稍后再试");
        }
        RewardVideoManager.loadIfNecessary(AdUnitSelector.AdSettings.rewardVideoAdId(), getActivity());
    }

    /**
     * Pays the amount configured for the count captured when the button was bound. On success the
     * stored count is reread and raised by 1, and a new cooldown end time is set to now plus the
     * configured cooldown, so refreshDailyWatch hides the button. For example, count 4 with a
     * 600000 ms cooldown becomes 5 with a 10-minute countdown.
     */
    public final void claimWatchVideo(int watchTimes) {
        UserRepository.submitPunch(this, "daily_watch_tv_task", ConfigStore.watchVideoCoins(watchTimes), 0, "看视频得奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                // Error -7 or -8 stores the count as 9. The next time refreshDailyWatch binds the
                // button, the limit check rejects further clicks.
                if (code == -7 || code == -8) {
                    SharedPrefs.putInt("sp_task_award_video_times", 9);
                }
                ToastUtil.showShortToast("奖励领取失败：" + msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                SharedPrefs.putInt("sp_task_award_video_times", SharedPrefs.getInt("sp_task_award_video_times", 0) + 1);
                SharedPrefs.putLong("sp_task_award_video_cool_times", DateUtils.currentMillis() + ConfigStore.watchVideoCooldownMillis());
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setTitleText("观看视频+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                refreshDailyWatch();
                Analytics.getInstance().trackSimple("daily_limit_watch_task_click");
            }
        });
    }

    /**
     * Handler for the pending sign-up row: reminders must be added before the reward can be
     * claimed.
     */
    public void onSignUpClick(View v) {
        requestCalendarReminder();
    }

    public final void requestCalendarReminder() {
        checkCalendarPermission();
    }

    /**
     * Asks for write and read calendar access together under request code 1024 when write access
     * is missing. The answer arrives in onRequestPermissionsResult. With access already granted,
     * the reminders are added at once.
     */
    public final void checkCalendarPermission() {
        String[] permissionString = new String[2];
        if (!PermissionUtils.hasWriteCalendarPermission(getContext())) {
            permissionString[0] = Manifest.permission.WRITE_CALENDAR;
            permissionString[1] = Manifest.permission.READ_CALENDAR;
            requestPermissions(permissionString, 1024);
        } else {      //有权限
            addCalendarReminder();
        }
    }

    /**
     * Adds two reminders for today, at 08:00:00 and 20:00:00, built by joining today's date string
     * to those times and parsing with the date-time format. If either reminder is added, sign-up
     * moves to status 1 and becomes claimable. If both fail, nothing changes and the user can try
     * again.
     */
    public final void addCalendarReminder() {
        String currentDate = DateUtils.formatCurrentTime(DateUtils.dateFormat);
        long dailyReminder = DateUtils.parseMillis(currentDate + " 08:00:00", DateUtils.dateTimeFormat);
        long luckyReminder = DateUtils.parseMillis(currentDate + " 20:00:00", DateUtils.dateTimeFormat);
        final boolean dailyGot = CalendarHelper.addEventWithReminder(getContext(), "[财神打卡]签到啦，一大波金币等你拿", "每日签到打卡，连续金币领不停", dailyReminder);
        final boolean luckyGot = CalendarHelper.addEventWithReminder(getContext(), "[财神打卡]发福利啦", "海量活动开启，亿万金币等你拿！", luckyReminder);
        if (!dailyGot && !luckyGot) {
            return;
        }
        SharedPrefs.putInt("sp_task_user_sign_up", 1);
        refreshNewUserTasks();
    }

    /**
     * Only request 1024 with the first result granted leads to adding reminders. The first entry
     * is the write permission requested first. A denial, an empty result or any other request code
     * shows the failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addCalendarReminder();
        } else {
            ToastUtil.showShortToast("签到提醒开启失败，请打开日历权限");
        }
    }

    /**
     * Claims the sign-up reminder reward with the same status-2 rules as the other new-user
     * claims. Its error toast adds a prefix before the server message.
     */
    public void claimSignUpTask(View v) {
        UserRepository.submitPunch(this, "new_user_sing_up_task", ConfigStore.newUserSignUpCoins(), 0, "领取开启签到提醒", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                if (code == -7 || code == -8) {
                    SharedPrefs.putInt("sp_task_user_sign_up", 2);
                    refreshNewUserTasks();
                }
                ToastUtil.showShortToast("奖励领取失败：" + msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                SharedPrefs.putInt("sp_task_user_sign_up", 2);
                refreshNewUserTasks();
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setWatchAwardText(AdUnitSelector.AdSettings.rewardVideoAdId(), "点击翻倍");
                dialog.setBadge("x2", true);
                dialog.setCallback(new DoubleRewardListener(result, "new_user_sing_up_task", "签到提醒奖励翻倍"));
                dialog.setTitleText("恭喜获得+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                Analytics.getInstance().trackSimple("new_checkin_reminder_welfare");
            }
        });
    }

    /**
     * Claims the scratch-card task with the usual flow: status 2 on success or error -7/-8, a
     * refresh, then a dialog with a doubling option.
     */
    public void claimCardTask(View v) {
        UserRepository.submitPunch(this, "new_user_card_task", ConfigStore.newUserCardCoins(), 0, "领取体验刮刮卡奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                if (code == -7 || code == -8) {
                    SharedPrefs.putInt("sp_task_user_card", 2);
                    refreshNewUserTasks();
                }
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                SharedPrefs.putInt("sp_task_user_card", 2);
                refreshNewUserTasks();
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setWatchAwardText(AdUnitSelector.AdSettings.rewardVideoAdId(), "点击翻倍");
                dialog.setBadge("x2", true);
                dialog.setCallback(new DoubleRewardListener(result, "new_user_card_task", "体验刮刮卡奖励翻倍"));
                dialog.setTitleText("恭喜获得+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                Analytics.getInstance().trackSimple("new_scratch_card_welfare");
            }
        });
    }

    /**
     * Claims the WeChat binding reward. Callers reach it only after an openid was found or a login
     * just succeeded.
     */
    public void claimWechatTask(View v) {
        UserRepository.submitPunch(this, "new_user_wechat_task", ConfigStore.newUserWechatCoins(), 0, "领取微信绑定奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                if (code == -7 || code == -8) {
                    SharedPrefs.putInt("sp_task_user_wechat", 2);
                    refreshNewUserTasks();
                }
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                SharedPrefs.putInt("sp_task_user_wechat", 2);
                refreshNewUserTasks();
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setWatchAwardText(AdUnitSelector.AdSettings.rewardVideoAdId(), "点击翻倍");
                dialog.setBadge("x2", true);
                dialog.setCallback(new DoubleRewardListener(result, "new_user_wechat_task", "微信绑定奖励翻倍"));
                dialog.setTitleText("恭喜获得+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                Analytics.getInstance().trackSimple("new_wechat_login_welfare");
            }
        });
    }

    /**
     * Claim button for the WeChat row. It checks the stored openid again. If none is present, it
     * logs in with the second helper and claims right after a successful login, so a single tap
     * covers both steps. The analytics source tag here differs from ensureWechatLogin's.
     */
    public final void onWechatTaskClick(View v) {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo != null && userInfo.wechatOpenid != null) {
            claimWechatTask(v);
        } else {
            if (secondaryLoginHelper == null) {
                secondaryLoginHelper = new WeChatLogin(getActivity(), "login");
            }
            secondaryLoginHelper.register();
            secondaryLoginHelper.login(this, new WeChatLogin.LoginListener() {
                @Override
                public void onSuccess() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", "我的");
                    Analytics.getInstance().trackWithParams("user_bind_wechat_succ", params);
                    claimWechatTask(v);
                }

                @Override
                public void onError(String err) {
                    ToastUtil.showShortToast(err);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", "我的");
                    Analytics.getInstance().trackWithParams("user_bind_wechat_fail", params);
                }

                @Override
                public void onStart() {
                }
            });
        }
    }


    /**
     * Pays one daily share reward per share-success event. Only on success is the stored count
     * raised and the share row rebound with the new count. This claim has no special error codes:
     * every failure only shows the message.
     */
    public final void claimDailyShare() {
        UserRepository.submitPunch(this, "daily_share_task", ConfigStore.dailyShareCoins(), 0, "分享获得奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                SharedPrefs.putInt("sp_task_wechat_share_times", SharedPrefs.getInt("sp_task_wechat_share_times", 0) + 1);
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(TaskListFragment.this.getContext(), result.data.coinDelta);
                dialog.setAdSlotId(AdUnitSelector.AdSettings.dialogAdId());
                dialog.setExtAdId(AdUnitSelector.AdSettings.dialogExtAdId());
                dialog.setTitleText("分享好友获得+%d金币", result.data.coinDelta);
                dialog.showFor(TaskListFragment.this.getActivity());
                updateShareCount();
            }
        });
    }

    /**
     * Public hook that re-evaluates only the new-user rows. The daily counters and coin labels are
     * left unchanged.
     */
    public void refresh() {
        refreshNewUserTasks();
    }

    /**
     * Rebuilds the new-user rows whenever the fragment returns to the foreground, so status values
     * written while it was in the background, for example by a launched task screen, show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshNewUserTasks();
    }

    /**
     * Dialog listener that turns the doubling action into a second server claim for the same
     * record. It is an inner class, so it calls the fragment's claimAwardReward directly.
     */
    public class DoubleRewardListener extends AwardCoinDarkDialog.AwardCoinDarkListener {
        /**
         * Result of the first claim. Its record's userId is sent as the record id of the doubling
         * claim.
         */
        public final CoinChangeResult reward;
        public final String taskName;
        public final String eventName;

        public DoubleRewardListener(CoinChangeResult reward, String taskName, String eventName) {
            this.reward = reward;
            this.taskName = taskName;
            this.eventName = eventName;
        }

        @Override
        public void onCoinClaimed(AwardCoinDarkDialog dialog, int coinNum) {
            dialog.dismiss();
            claimAwardReward(taskName,reward.data.record.userId, eventName);
        }
    }
}
