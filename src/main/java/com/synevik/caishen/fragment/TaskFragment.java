/*
 * Runs the earn-coins page: coin balance and cash value, a seven-day sign-in strip, a timed red
 * packet with a countdown, banners opening other activities, and a child task list. Each time the
 * page becomes visible it refreshes the balance, signs in at most once per calendar day and
 * refreshes the list. Sign-in state lives in SharedPrefs: the last sign-in date, the streak, a
 * status (1 new day, 0 can double, 2 done) and a record id for doubling. refreshSignState redraws
 * the strip from those values.
 */
package com.synevik.caishen.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.synevik.caishen.R;
import com.synevik.caishen.activity.ScratchCardListActivity;
import com.synevik.caishen.acts.idioms.GuessIdiomActivity;
import com.synevik.caishen.acts.turntable.activitys.TurntableActivity;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;
import com.synevik.caishen.view.dialog.BoxSixDialog;

import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.reward.Analytics;
import app.reward.ConfigStore;
import app.reward.RewardVideoManager;
import app.reward.SharedPrefs;
import app.reward.SpanUtils;
import app.reward.TimedBoxController;
import app.reward.ToastUtil;
import app.reward.UserInfoStore;
import app.reward.UserRepository;
import app.config.AdUnitSelector;
import app.turntable.ui.TtskFragment;
import app.util.DateUtils;
import app.util.DisplayUtils;

import java.text.DecimalFormat;

public class TaskFragment extends TtskFragment {

    @BindView(R.id.coin_count_tv)
    public TextView coinCountTv;
    @BindView(R.id.cash_tv)
    public TextView cashTv;
    @BindView(R.id.count_down_tv)
    public TextView countDownTv;
    @BindView(R.id.sign_day_count_tv)
    public TextView signInDayCountTv;
    @BindView(R.id.tomorrow_coin_tv)
    public TextView tomorrowCoinTv;

    /**
     * The seven per-day arrays run in parallel: index i in each array, and in signAwards, is day
     * i+1 of the streak.
     */
    @BindViews({R.id.one_double_sign_cl, R.id.two_double_sign_cl, R.id.three_double_sign_cl, R.id.four_double_sign_cl, R.id.five_double_sign_cl,
            R.id.six_double_sign_cl, R.id.seven_double_sign_cl})
    public ConstraintLayout[] signClList;

    @BindViews({R.id.one_sign_day_iv, R.id.two_sign_day_iv, R.id.three_sign_day_iv, R.id.four_sign_day_iv,
            R.id.five_sign_day_iv, R.id.six_sign_day_iv, R.id.seven_sign_day_iv})
    public ImageView[] signCoinList;

    @BindViews({R.id.one_sign_award_tv, R.id.two_sign_award_tv, R.id.three_sign_award_tv,
            R.id.four_sign_award_tv, R.id.five_sign_award_tv, R.id.six_sign_award_tv,
            R.id.seven_sign_award_tv})
    public TextView[] signAwardTvList;

    @BindViews({R.id.one_sign_day_tv, R.id.two_sign_day_tv, R.id.three_sign_day_tv,
            R.id.four_sign_day_tv, R.id.five_sign_day_tv, R.id.six_sign_day_tv,
            R.id.seven_sign_day_tv})
    public TextView[] signTvList;

    @BindViews({R.id.one_double_tv, R.id.two_double_tv, R.id.three_double_tv,
            R.id.four_double_tv, R.id.five_double_tv, R.id.six_double_tv, R.id.seven_double_tv})
    public TextView[] signDoubleTvList;

    @BindViews({R.id.one_lottie_view, R.id.two_lottie_view, R.id.three_lottie_view,
            R.id.four_lottie_view, R.id.five_lottie_view, R.id.six_lottie_view,
            R.id.seven_lottie_view})
    public LottieAnimationView[] lottieViewList;


    /**
     * This is the bounce on today's double badge. It is kept so that a later refreshSignState with
     * status 2 can cancel it.
     */
    public TranslateAnimation signAnimation = null;
    /**
     * Created in onViewCreated; its inner countdown is cancelled in onDestroyView.
     */
    public TimedBoxController countDownTimer;
    /**
     * Holds the TaskListFragment placed in task_container_rl. refreshTaskList forwards to it.
     */
    public Fragment childFragment;
    /**
     * Holds the coins for each streak day, loaded in onCreateView. It must be set before
     * onViewCreated, because updateAwardTexts and refreshSignState index it.
     */
    public int[] signAwards;


    /**
     * A sign-day click starts doubling only when today's status is not 2 and the latest sign-in
     * stored a double record id. autoSignIn clears that id each new day, so if today's sign-in
     * failed, the click does nothing.
     */
    @OnClick({R.id.lottery_banner_iv, R.id.idiom_banner_iv, R.id.scratch_banner_iv,
            R.id.one_lottie_view, R.id.two_lottie_view, R.id.three_lottie_view,
            R.id.four_lottie_view, R.id.five_lottie_view, R.id.six_lottie_view,
            R.id.seven_lottie_view})
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.lottery_banner_iv) {
            TurntableActivity.launch(getActivity(), "赚钱页面成语banner");
        } else if (id == R.id.idiom_banner_iv) {
            GuessIdiomActivity.launch(getContext(), "赚钱页面成语banner");
        } else if (id == R.id.scratch_banner_iv) { // 刮刮卡
            ScratchCardListActivity.launch(getActivity(), "", "home_card_scratch");
        } else if (id == R.id.one_lottie_view || id == R.id.two_lottie_view
                || id == R.id.three_lottie_view || id == R.id.four_lottie_view
                || id == R.id.five_lottie_view || id == R.id.six_lottie_view
                || id == R.id.seven_lottie_view) { // 签到奖励点击

            if (SharedPrefs.getInt2("sp_sign_in_status", 1) == 2) { // 已翻倍
                ToastUtil.showShortToast("今日签到已翻倍，明天再来吧~");
                return;
            }
            String doubleTaskId = SharedPrefs.getString2("sp_sign_in_double_task_id", "");
            if (TextUtils.isEmpty(doubleTaskId)) {
                return;
            }
            playRewardVideoForDouble();
        }
    }


    /**
     * 观看激励视频后翻倍签到奖励
     */
    public final void playRewardVideoForDouble() {
        // Doubling is requested only after the ad reports completion, not when it merely starts.
        RewardVideoManager.ShowCallback listener = new RewardVideoManager.ShowCallback() {
            @Override
            public void onShowAdComplete() {
                requestDoubleSign();
            }
        };
        RewardVideoManager.recordVideoNeeded("签到翻倍");
        boolean isReady = RewardVideoManager.displayIfReady(AdUnitSelector.AdSettings.getRewardVideoAdId(), getActivity(), listener);
        if (isReady) {
            RewardVideoManager.recordVideoReadyWhenUse("签到翻倍");
        } else {
            ToastUtil.showShortToast("视频正在加载中, 请稍等");
        }
        // Loading runs whether or not a video was shown, so a later tap is more likely to find one
        // ready.
        RewardVideoManager.loadIfNecessary(AdUnitSelector.AdSettings.getRewardVideoAdId(), getActivity());
    }

    public final void requestDoubleSign() {
        String doubleTaskId = SharedPrefs.getString2("sp_sign_in_double_task_id", "");
        // The configured award of the day signed today (the streak already counts it) is sent as
        // the base for doubling. The server's coinChanged is what gets shown.
        int coin = signAwards[SharedPrefs.getInt2("sp_sign_in_continue_days", 0) - 1];
        UserRepository.claimDoubleReward(this, "daily_sign_in_task", doubleTaskId, coin, 2, "签到翻倍", new ApiCallback<CoinChangeResponse.CoinChangeData>() {
            @Override
            public void onSuccess(CoinChangeResponse.CoinChangeData coinChangeResp) {
                // Status 2 is stored before the redraw, so refreshSignState hides today's badge
                // and lottie, and viewClick rejects further taps.
                SharedPrefs.putInt("sp_sign_in_status", 2);
                refreshSignState();
                int changed = Integer.parseInt(coinChangeResp.coinChanged);
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext(), changed);
                dialog.setTitleText("恭喜获取 %d 金币", changed);
                dialog.showFor(getActivity());
                Analytics.getInstance().trackSimple("checkin_double");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast("翻倍失败：" + message);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills every annotated field and routes the listed clicks to viewClick.
        // Every later field access depends on this call.
        View v = inflater.inflate(R.layout.frag_task_layout, container, false);
        ButterKnife.bind(this, v);

        // A task list restored under the same tag is removed first. A fresh TaskListFragment then
        // takes task_container_rl, so childFragment refers to the instance just added.
        childFragment = getChildFragmentManager().findFragmentByTag("TaskFragment");
        if (null != childFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(childFragment);
            transaction.commit();
        }
        childFragment = new TaskListFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.task_container_rl, childFragment, "TaskFragment");
        transaction.commit();

        // This must run here, before onViewCreated uses signAwards.
        loadSignData();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The red-packet countdown would otherwise fire into a fragment that has no context.
        if (countDownTimer != null && countDownTimer.countDownTimer != null) {
            countDownTimer.countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ---- 金币相关 ----
        updateAwardTexts();
        initCountDown();

        // The strip is drawn from stored prefs before any network reply, so the last known streak
        // appears immediately.
        refreshSignState();
    }

    // 每天首次显示页面时自动签到
    public final void autoSignIn() {
        // This runs on every visible resume but submits at most one sign-in a day. The date is
        // written only on a successful reply, so after a failure the next resume tries again.
        String date = SharedPrefs.getString2("sp_sign_in_date", "");
        String today = DateUtils.formatCurrentTime(DateUtils.dateFormat);
        if (date.equals(today)) {
            return;
        }
        // A new day drops yesterday's record id and resets the status to 1, so today's slot shows
        // no double badge until the sign-in succeeds.
        SharedPrefs.putString("sp_sign_in_double_task_id", "");
        SharedPrefs.putInt("sp_sign_in_status", 1);

        // 整个签到流程中的天数
        int days = SharedPrefs.getInt2("sp_sign_in_continue_days", 0);
        // A streak of six or more means today is day 7. It goes through requestDailySignIn, which
        // resets the streak and shows the box instead of offering doubling. Otherwise the award at
        // the current streak is submitted with doubling; for example, days 2 sends signAwards[2],
        // the award for day 3.
        if (days >=6) {
            requestDailySignIn(days, signAwards[days]);
        } else {
            requestDoubleSignIn(days,signAwards[days]);
        }
    }

    @Override
    public void onResumedVisible() {
        super.onResumedVisible();

        // ---- 金币相关 ----
        updateCoinCount();

        // Signing in here rather than in onViewCreated catches a day change when the user returns
        // to an existing page.
        autoSignIn();

        refreshTaskList();
    }

    public final void loadSignData() {
        // A reward video starts loading early, so one is more likely to be ready when the user
        // taps a double.
        RewardVideoManager.loadIfNecessary(AdUnitSelector.AdSettings.getRewardVideoAdId(), getActivity());
        signAwards = ConfigStore.currentSignInWeeklyCoins(); // 读取签到配置
    }

    public final void initCountDown() {
        countDownTimer = new TimedBoxController(new TimedBoxController.TimedBoxListener() {
            @Override
            public void onCountdownTick(long remaining) {
                // remaining is in milliseconds and is shown as minutes with zero-padded seconds.
                // For example, 125000 becomes 125 seconds and the text 2:05.
                int time = (int) remaining / 1000;
                if (null != countDownTv) {
                    countDownTv.setText((time / 60) + ":" + String.format("%02d", time % 60));
                }
            }

            @Override
            public void onBoxAvailable(int boxIndex) {
                // The value reported by the controller is used directly as the red packet's coin
                // amount.
                awardTimedRedPacket(boxIndex);
            }
        });
    }

    /**
     * 领取定时红包金币
     */
    public final void awardTimedRedPacket(final int amount) {
        // The coins are granted first through submitPunch. Only on success does the dialog appear;
        // its video claim doubles the coins against the record id from the reply.
        UserRepository.submitPunch(this, "timed_redpacket_award_task", amount, 0, "定时红包", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onSuccess(CoinChangeResult result) {
                AwardCoinDarkDialog awardCoinDialog = new AwardCoinDarkDialog(getContext(), amount);
                awardCoinDialog.setTitleText("定时红包奖励+%d金币", amount);
                awardCoinDialog.setWatchAwardText(AdUnitSelector.AdSettings.getRewardVideoAdId(), "金币翻倍");
                awardCoinDialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
                awardCoinDialog.setBadge("x2", true);
                awardCoinDialog.showFor(getActivity());
                // Claiming dismisses the dialog. Every dismissal, claimed or not, triggers the
                // listener below, which resets the timed box for the next round.
                awardCoinDialog.setCallback(new AwardCoinDarkDialog.AwardCoinDarkListener() {
                    @Override
                    public void onCoinClaimed(AwardCoinDarkDialog dialog, int coin) {
                        super.onCoinClaimed(dialog, coin);
                        dialog.dismiss();
                        requestDoubleRedPacket(result.data.record.userId, coin);
                    }
                });
                awardCoinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (countDownTimer != null) {
                            countDownTimer.resetTimedBox();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast("金币领取失败 " + message);
            }
        });
    }

    /**
     * This asks for twice oldCoin against the red packet's record. The dialog shows the
     * coinChanged from the reply, not a figure computed here.
     */
    public final void requestDoubleRedPacket(String recordId, final int oldCoin) {
        UserRepository.claimDoubleReward(this, "timed_redpacket_award_task", recordId, oldCoin, 2, "定时红包翻倍", new ApiCallback<CoinChangeResponse.CoinChangeData>() {
            @Override
            public void onSuccess(CoinChangeResponse.CoinChangeData coinChangeResp) {
                int changed = Integer.parseInt(coinChangeResp.coinChanged);
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext(), changed);
                dialog.setTitleText("恭喜获取 %d 金币", changed);
                dialog.showFor(getActivity());
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast("翻倍失败：" + message);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void updateAwardTexts() {
        // Labels are written only when the config has at least seven entries; with fewer, the
        // layout keeps its own text. For example, an award of 10 shows 10 and the badge 加10金币.
        if (signAwards.length>= 7) {
            for (int i = 0; i < signAwardTvList.length; i++) {
                signAwardTvList[i].setText(String.valueOf(signAwards[i]));
                signDoubleTvList[i].setText("加" + signAwards[i] + "金币");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateCoinCount() {
        int level = UserInfoStore.getCoin();
        coinCountTv.setText(String.valueOf(level));
        DecimalFormat formatter = new DecimalFormat("0.00");
        // Coins convert to yuan at 10000 to 1 with two decimals. For example, 25000 coins show
        // 可提现2.50元.
        float rmbCoin = level / 10000.0f;
        cashTv.setText("(可提现" + formatter.format(rmbCoin) + "元)");
    }

    /**
     * 更新签到视图状态
     */
    public final void refreshSignState() {
        // 整个签到流程中的天数
        int days = SharedPrefs.getInt2("sp_sign_in_continue_days", 0);
        // The count text updates even when the streak is 0 or above 7; in those cases the strip is
        // left untouched.
        updateSignInText(days);

        if (days == 0 || days > 7) {
            return;
        }

        // 之前的天数标记为已领
        for (int i = 0; i < days - 1; i++) {
            if (null != signClList[i].getAnimation()) {
                signClList[i].getAnimation().cancel();
            }
            signClList[i].clearAnimation();

            signClList[i].setVisibility(View.GONE);
            signCoinList[i].setImageResource(R.drawable.task_signed_coin_ic);
            signAwardTvList[i].setVisibility(View.VISIBLE);
            signAwardTvList[i].setTextColor(Color.parseColor("#FFFFCCA4"));
            signTvList[i].setText("已领");
        }

        int signStatus = SharedPrefs.getInt2("sp_sign_in_status", 1);
        // With status 0, today's badge bounces 6 dp up and back every 600 ms with no end, and the
        // lottie takes the coin's place. With status 1, today's slot is left as it was.
        if (signStatus == 0) { // 可翻倍
            signClList[days - 1].setVisibility(View.VISIBLE);

            signAnimation = new TranslateAnimation(0, 0, 0, -DisplayUtils.dpToPx(getContext(), 6f));
            signAnimation.setRepeatCount(Animation.INFINITE);
            signAnimation.setRepeatMode(Animation.REVERSE);
            signAnimation.setDuration(600L);
            signClList[days - 1].startAnimation(signAnimation);
            signTvList[days - 1].setText("可翻倍");

            lottieViewList[days - 1].setVisibility(View.VISIBLE);
            lottieViewList[days - 1].setAnimation("lottie/sign.json");
            lottieViewList[days - 1].setImageAssetsFolder("lottie/sign/");
            lottieViewList[days - 1].setRepeatCount(LottieDrawable.INFINITE);
            lottieViewList[days - 1].playAnimation();

            signCoinList[days - 1].setVisibility(View.INVISIBLE);
            signAwardTvList[days - 1].setVisibility(View.GONE);
        } else if (signStatus == 2) { // 隐藏 已领取
            if (null != signAnimation) {
                signAnimation.cancel();
            }
            signClList[days - 1].setVisibility(View.GONE);
            lottieViewList[days - 1].cancelAnimation();
            lottieViewList[days - 1].setVisibility(View.GONE);

            signTvList[days - 1].setText("已领");
            signCoinList[days - 1].setVisibility(View.VISIBLE);
            signCoinList[days - 1].setImageResource(R.drawable.task_signed_coin_ic);
            signAwardTvList[days - 1].setVisibility(View.VISIBLE);
            signAwardTvList[days - 1].setTextColor(Color.parseColor("#FFFFCCA4"));
        }
    }

    public final void requestDoubleSignIn(int days, final int amount) {
        UserRepository.submitPunch(this, "daily_sign_in_task", amount, 0, "签到", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onSuccess(CoinChangeResult result) {

                // 拉起签到双倍窗口
                showSignDoubleDialog(days, amount);

                // The userId from the reply's record is stored as the id that requestDoubleSign
                // later sends for this sign-in.
                SharedPrefs.putString("sp_sign_in_double_task_id", result.data.record.userId);
                SharedPrefs.putString("sp_sign_in_date", DateUtils.formatCurrentTime(DateUtils.dateFormat));
                // The streak is re-read from prefs and raised by one. The dialog above received
                // the streak from before the sign-in and adds one itself.
                SharedPrefs.putInt("sp_sign_in_continue_days",
                        SharedPrefs.getInt2("sp_sign_in_continue_days", 0) + 1);
                // With doubling turned off in config, the status goes straight to 2, so viewClick
                // answers a tap with the already-doubled toast.
                if (ConfigStore.isSignInDoubleEnabled()) { // 控制是否开启签到翻倍
                    SharedPrefs.putInt("sp_sign_in_status", 0);
                } else {
                    SharedPrefs.putInt("sp_sign_in_status", 2);
                }

                // 客户端显示双倍页面
                refreshSignState();

                Analytics.getInstance().trackSimple("checkin");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast("金币兑换失败 " + message);
            }
        });
    }

    /**
     * 连续签到满七天时发放奖励，不走翻倍流程
     */
    public final void requestDailySignIn(int days, final int amount) {
        // This stores no record id and leaves the status at the 1 set by autoSignIn, so viewClick
        // ignores taps for this day. It also skips refreshSignState, so the strip keeps its old
        // drawing until the next redraw.
        UserRepository.submitPunch(this, "daily_sign_in_task", amount, 0, "签到", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onSuccess(CoinChangeResult result) {

                // The streak resets to 0, so the next sign-in starts again at day 1. The box
                // dialog gets days + 1, which is 7 when autoSignIn called with days 6.
                SharedPrefs.putInt("sp_sign_in_continue_days", 0);
                SharedPrefs.putString("sp_sign_in_date", DateUtils.formatCurrentTime(DateUtils.dateFormat));

                showBoxDialog(days + 1);
                Analytics.getInstance().trackSimple("checkin");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast("金币兑换失败 " + message);
            }
        });
    }

    public final void updateSignInText(int days) {
        String text = "已连续签到 " + days + " 天";
        signInDayCountTv.setText(SpanUtils.buildHighlightedText(text, Color.parseColor("#FF8057"), 1.4f, null, String.valueOf(days)));
        int tomorrowAmount;
        // Tomorrow's amount is looked up by streak: 7 wraps to index 0, 0 uses index 1, and 1 to 6
        // use index days. For example, days 3 shows signAwards[3], the award for day 4.
        if (days == 7) { // 重新开始签到
            tomorrowAmount = signAwards[0];
        } else if (days == 0) {
            tomorrowAmount = signAwards[1];
        } else {
            tomorrowAmount = signAwards[days];
        }
        String contentText = "明日签到可得 " + tomorrowAmount + " 金币";
        tomorrowCoinTv.setText(SpanUtils.buildHighlightedTextDefault(contentText, Color.parseColor("#FF8057"), String.valueOf(tomorrowAmount)));
    }

    /**
     * 签到奖励翻倍弹窗
     */
    public final void showSignDoubleDialog(final int days, final int count) {
        AwardCoinDarkDialog awardCoinDialog = new AwardCoinDarkDialog(getContext(), count);
        awardCoinDialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
        // Day and amount fill the %1$s and %2$s slots, padded with spaces. days is the streak
        // before this sign-in, so days 2 reads as day 3.
        awardCoinDialog.setTitleText("已签到%1$s天，恭喜获得%2$s金币"," "+(days+1)+" "," "+count+" ");
        awardCoinDialog.setContentText("连续签到，金币送不停");
        awardCoinDialog.setWatchAwardText(AdUnitSelector.AdSettings.getRewardVideoAdId(), "金币翻倍");
        awardCoinDialog.setBadge("x2", true);
        awardCoinDialog.setCallback(new AwardCoinDarkDialog.AwardCoinDarkListener() {
            @Override
            public void onCoinClaimed(AwardCoinDarkDialog dialog, int coin) {
                super.onCoinClaimed(dialog, coin);
                // requestDoubleSign reads the record id and streak when the user claims. The
                // sign-in reply stores both right after this dialog opens, so they are set by the
                // time of the claim.
                dialog.dismiss();
                requestDoubleSign();
            }

        });
        awardCoinDialog.setExtAdId(AdUnitSelector.AdSettings.getExtAdId());
        awardCoinDialog.showFor(getActivity());
    }

    /**
     * 签到第七天的宝箱奖励弹窗
     *
     * @param days 天数
     */
    public final void showBoxDialog( int days) {
        // The box appears only for a streak of exactly 7, using the seventh day's configured
        // coins.
        if (days == 7) { // 第七天签到奖励
            BoxSixDialog dialog = new BoxSixDialog(getActivity());
            dialog.setCoinAmount(signAwards[6]);
            dialog.setRewardAdId(AdUnitSelector.AdSettings.getExtAdId());
            dialog.show();
        }
    }

    /**
     * 刷新任务列表
     */
    public final void refreshTaskList() {
        // Nothing happens while childFragment is null or not a TaskListFragment, as before
        // onCreateView has run.
        if (childFragment instanceof TaskListFragment) {
            ((TaskListFragment) childFragment).refresh();
        }
    }

}
