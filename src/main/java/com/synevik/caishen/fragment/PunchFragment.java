/*
 * Runs the daily punch-in page: it shows the current punch slot, the progress and the make-up
 * count, and it routes taps to punching, make-up cards and the side activities. It also manages
 * four floating coins whose state lives in SharedPrefs: a date, a daily claimed count, a
 * last-layout timestamp and one claimed flag per slot. resetDailyFloatCoinState clears that state
 * when the day changes, refreshFloatCoins and showFloatCoins read it to lay the coins out, and
 * FloatCoinCallback writes it after a claim. Reward dialogs can offer a doubling step that comes
 * back through showDoublePunchCoinAd or showDoubleFloatCoinAd.
 */
package com.synevik.caishen.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;
import com.synevik.caishen.activity.PunchActivity;
import com.synevik.caishen.activity.ScratchCardListActivity;
import com.synevik.caishen.acts.idioms.GuessIdiomActivity;
import com.synevik.caishen.acts.turntable.activitys.TurntableActivity;
import com.synevik.caishen.acts.turntable.activitys.TurntableActsActivity;
import com.synevik.caishen.view.HorizontalProgressView;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.AdUnitSelector;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.net.response.ResultCallback;
import app.reward.Analytics;
import app.reward.ConfigStore;
import app.reward.DailyPunchTask;
import app.reward.PunchCardItem;
import app.reward.PunchStatus;
import app.reward.PunchUtils;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;
import app.reward.UserRepository;
import app.turntable.ui.TtskFragment;
import app.util.DateUtils;
import app.util.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 打卡页：打卡、补卡入口与悬浮金币
 */

public class PunchFragment extends TtskFragment {
    @BindView(R.id.curr_punch_tv)
    public TextView currPunchTv;
    @BindView(R.id.next_punch_time_tv)
    public TextView nextPunchTimeTv;
    @BindView(R.id.bg_iv)
    public ImageView bgIv;
    @BindView(R.id.cl_act_exchange)
    public ConstraintLayout clActExchange; // 转盘兑换入口，有活动时显示
    @BindView(R.id.progressView)
    public HorizontalProgressView progressView;
    @BindView(R.id.progress_num_tv)
    public TextView progressNumTv;
    @BindView(R.id.final_gift_iv)
    public ImageView finalGiftIv;
    @BindView(R.id.makeup_times_tv)
    public TextView makeUpTimes;
    @BindView(R.id.makeup_coin_iv)
    public ImageView makeupCoinIv;
    /**
     * Slots are indexed 0 to 3 in this order everywhere: in click routing, in the
     * FloatCoinCallback flags, in trackFloatCoin and in the float-coin prefs.
     */
    @BindViews({R.id.first_coin_group, R.id.second_coin_group, R.id.third_coin_group, R.id.forth_coin_group})
    public ConstraintLayout[] floatCoinGroup;
    /**
     * Each text view's tag under R.string.float_coin_tag holds the Integer amount it shows.
     * onFloatCoinClick reads the tag back, so a slot must be laid out before it is tapped.
     */
    @BindViews({R.id.first_float_coin_tv, R.id.second_float_coin_tv, R.id.third_float_coin_tv, R.id.forth_float_coin_tv})
    public TextView[] floatCoinTv;
    /**
     * onPunchClick sets this to the first punchable task, or leaves it null when there is none.
     * showDoublePunchCoinAd builds its task key from this task's index.
     */
    public DailyPunchTask currentPunchInfo = null;
    /**
     * Subscription of the repeating coin-flip timer. It is disposed in onDestroyView.
     */
    public Disposable makeupRotation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_punch_layout, container, false);
        // Views are bound here, before onViewCreated runs, because every method below uses the
        // bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The gift animation repeats forever, so it is cancelled and cleared here along with the
        // view.
        if (null != finalGiftIv && finalGiftIv.getAnimation() != null) {
            finalGiftIv.getAnimation().cancel();
            finalGiftIv.clearAnimation();
        }
        // The coin's timed rotation started in onViewCreated stops with the view.
        if (makeupRotation != null) {
            makeupRotation.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAnimations();
        // When the stored date differs from today, this zeroes the claimed count and the flags, so
        // the new day's coins start from the first configured amount.
        resetDailyFloatCoinState();
        setupExchangeEntry();
        startMakeupCoinRotation();
    }

    /** 转盘活动兑换入口：有活动时显示并可点击，否则隐藏。 */
    public final void setupExchangeEntry() {
        // When no activity is active, the entry is hidden and made non-clickable. Otherwise taps
        // go to onExchangeClick.
        boolean hasActive = TurntableActsActivity.hasActiveActs();
        clActExchange.setVisibility(hasActive ? View.VISIBLE : View.GONE);
        if (hasActive) {
            clActExchange.setOnClickListener(this::onExchangeClick);
        } else {
            clActExchange.setClickable(false);
        }
    }

    @Override
    public void onResumedVisible() {
        super.onResumedVisible();
        // Both refreshes run every time the page becomes visible again, so elapsed time can move
        // the current slot forward or bring back the coins.
        refreshPunchInfo();
        refreshFloatCoins();
    }

    /**
     * 悬浮金币位置与埋点事件的对应：0→float_coin_1，依次到 3→float_coin_4。
     */
    public final void trackFloatCoin(int slot) {
        // Any slot outside 0 to 3 sends no event.
        if (slot == 0) {
            Analytics.getInstance().trackSimple("float_coin_1");
        } else if (slot == 1) {
            Analytics.getInstance().trackSimple("float_coin_2");
        } else if (slot == 2) {
            Analytics.getInstance().trackSimple("float_coin_3");
        } else if (slot == 3) {
            Analytics.getInstance().trackSimple("float_coin_4");
        }
    }

    @OnClick({R.id.punch_bt_iv, R.id.iv_idioms, R.id.lucky_shop_iv, R.id.first_coin_group, R.id.second_coin_group, R.id.third_coin_group, R.id.forth_coin_group, R.id.makeup_view, R.id.scratch_card_iv})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.punch_bt_iv:
                onPunchClick();
                break;
            case R.id.makeup_view:
                Analytics.getInstance().trackSimple("re_punchin");
                startActivity(new Intent(getActivity(), PunchActivity.class));
                break;
            // The four coin groups map to slots 0 to 3 in the same order as floatCoinGroup.
            case R.id.first_coin_group:
                onFloatCoinClick(0);
                break;
            case R.id.second_coin_group:
                onFloatCoinClick(1);
                break;
            case R.id.third_coin_group:
                onFloatCoinClick(2);
                break;
            case R.id.forth_coin_group:
                onFloatCoinClick(3);
                break;
            case R.id.scratch_card_iv:
                startActivity(new Intent(getActivity(), ScratchCardListActivity.class));
                break;
            case R.id.iv_idioms:
                GuessIdiomActivity.launch(getActivity(), "\u9996\u9875\u6210\u8bedbanner");
                break;
            case R.id.lucky_shop_iv://转盘入口
                TurntableActivity.launch(getActivity(), "\u9996\u9875\u6210\u8bedbanner");
                break;
        }
    }

    /** 转盘兑换入口点击。 */
    public void onExchangeClick(View v) {
        startActivity(new Intent(getContext(), TurntableActsActivity.class));
    }

    //根据打卡时间更换背景
    public final void updateBgByTime(PunchCardItem itemModel) {
        try {
            // The time is read as an hour and a minute split by a dot, the same form
            // refreshPunchInfo shows with the dot replaced by a colon. For example, "12.30" gives
            // hour 12 and picks the lunch background.
            String time = itemModel.time;
            String[] splitStr = time.split("\\.");
            String hourStr = splitStr[0];
            float hour = Float.parseFloat(hourStr);
            // Before 10 picks the morning image, 10 up to but not including 18 picks the lunch
            // image, and anything later picks the night image. If the time is null or not numeric,
            // the exception is caught and the current background stays.
            if (hour < 10) {
                bgIv.setImageResource(R.drawable.getup_early_bg);
            } else if (hour < 18) {
                bgIv.setImageResource(R.drawable.eat_lunch_bg);
            } else {
                bgIv.setImageResource(R.drawable.night_bg);
            }
        } catch (Exception e) {
        }
    }
    public final void initAnimations() {
        startGiftFloatAnimation();
    }
    //星际礼包上下浮动动画
    public final void startGiftFloatAnimation() {
        // Moves the gift from its place up by 6 dp (negative y is upward) and back. Each leg takes
        // 600 ms and it repeats until onDestroyView cancels it.
        TranslateAnimation anim1 = new TranslateAnimation(
                0f,
                0f,
                0f,
                -1 * DisplayUtils.dpToPx(getContext(),6f)
        );
        anim1.setRepeatCount(Animation.INFINITE);//循环
        anim1.setRepeatMode(Animation.REVERSE);//往返
        anim1.setDuration(600);
        finalGiftIv.startAnimation(anim1);
    }
    //金币反面转动动画
    public final void startMakeupCoinRotation() {
        // Only when the coin view is bound: a main-thread timer fires first after 2 seconds and
        // then every 10 seconds. Ticks are dropped while the fragment is detached, but the
        // subscription keeps running until onDestroyView disposes it.
        if (makeupCoinIv != null) {
            //旋转动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(makeupCoinIv, "rotationY", 360f);
            animator.setDuration(1000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            // A repeat count of 1 plays the 1-second rotation twice for each start.
            animator.setRepeatCount(1);
            //定时转动，页面脱离后就不再转动
            makeupRotation = Observable.interval(2, 10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .filter(aLong -> !isDetached())
                    .subscribe((aLong) -> {
                        onMakeupTick(animator, aLong);
                    });
        }
    }
    private void onMakeupTick(ObjectAnimator animator, Long aLong)
            throws Exception {
        startMakeupAnimator(animator, aLong);
    }
    public void startMakeupAnimator(ObjectAnimator animator, Long aLong) {
        // Each tick restarts the same animator instance, and it is skipped when the view is not
        // bound.
        if (makeupCoinIv != null) {
            animator.start();
        }
    }
    /** 领取悬浮金币。 */
    public final void onFloatCoinClick(int index) {
        // The cast unboxes the Integer that showFloatCoins or refreshFloatCoins stored in the tag,
        // so the slot must already have been laid out.
        int coinAmount = (int) floatCoinTv[index].getTag(R.string.float_coin_tag);
        // The claim is sent under the "home_float_coin_task" key with the slot's amount.
        // FloatCoinCallback handles the reply and updates the prefs only on success.
        UserRepository.submitPunch(this, "home_float_coin_task", coinAmount, 0, "\u60ac\u6d6e\u91d1\u5e01", new FloatCoinCallback(this, index, coinAmount));
    }

    // 悬浮金币翻倍
    public final void showDoubleFloatCoinAd(String recordId, int coin) {
        // Asks for a second award under the same task key with 2 as the multiplier argument. On
        // success the dialog is built with the original coin, while its title fills the %s
        // placeholder with the server's coinChanged.
        UserRepository.claimDoubleReward(this, "home_float_coin_task", recordId, coin, 2, "\u60ac\u6d6e\u91d1\u5e01\u7ffb\u500d", new ApiCallback<CoinChangeResponse.CoinChangeData>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showShortToast("\u7ffb\u500d\u5931\u8d25\uff1a" + errorMsg);
            }

            @Override
            public void onSuccess(CoinChangeResponse.CoinChangeData data) {
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext(), coin);
                dialog.setTitleText("\u606d\u559c\u83b7\u5f97 %s \u91d1\u5e01", data.coinChanged);//恭喜获得 n 金币
                dialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
                dialog.showFor(getActivity());
            }
        });
    }

    // 打卡金币翻倍
    public final void showDoublePunchCoinAd(String recordId, int coin) {
        // Same flow as showDoubleFloatCoinAd, but keyed by the current punch task.
        // currentPunchInfo must still hold the task that onPunchClick set when the doubling button
        // is pressed.
        UserRepository.claimDoubleReward(this, DailyPunchTask.taskKey(currentPunchInfo.getIndex()), recordId, coin, 2, "\u6253\u5361\u91d1\u5e01\u7ffb\u500d", new ApiCallback<CoinChangeResponse.CoinChangeData>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showShortToast("\u7ffb\u500d\u5931\u8d25\uff1a" + errorMsg);
            }

            @Override
            public void onSuccess(CoinChangeResponse.CoinChangeData data) {
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext(), coin);
                dialog.setTitleText("\u606d\u559c\u83b7\u5f97 %s \u91d1\u5e01", data.coinChanged);//恭喜获得 n 金币
                dialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
                dialog.showFor(getActivity());
            }
        });
    }

    public final void showFloatCoins() {
        // Today's claimed count is an offset into the configured amounts, so slot k shows
        // getFloatCoins(count + k). For example, a count of 2 makes slots 0 to 3 show the amounts
        // at positions 2, 3, 4 and 5.
        int hasGetCoinIndex = SharedPrefs.getInt("sp_has_get_float_count", 0);//本地已经领取的金币数（一天4次）
        //第一个是否展示
        boolean firstCoin = SharedPrefs.getBoolean("sp_first_coin_is_award", false);
        // A slot is laid out only when its flag is unset and it is not already visible, so a coin
        // that is already showing keeps its tag and amount. This method does not check how many
        // coins are pending.
        if (!firstCoin && floatCoinGroup[0].getVisibility() != View.VISIBLE) {
            int coinNum = ConfigStore.getFloatCoins(hasGetCoinIndex);
            floatCoinGroup[0].setVisibility(View.VISIBLE);
            floatCoinGroup[0].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
            floatCoinTv[0].setTag(R.string.float_coin_tag, coinNum);
            floatCoinTv[0].setText(String.valueOf(coinNum));
        }
        //第二个是否展示
        boolean secondCoin = SharedPrefs.getBoolean("sp_second_coin_is_award", false);
        if (!secondCoin && floatCoinGroup[1].getVisibility() != View.VISIBLE) {
            int coinNum = ConfigStore.getFloatCoins((hasGetCoinIndex + 1));
            floatCoinGroup[1].setVisibility(View.VISIBLE);
            floatCoinGroup[1].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
            floatCoinTv[1].setTag(R.string.float_coin_tag, coinNum);
            floatCoinTv[1].setText(String.valueOf(coinNum));
        }
        //第三个.
        boolean thirdCoin = SharedPrefs.getBoolean("sp_third_coin_is_award", false);
        if (!thirdCoin && floatCoinGroup[2].getVisibility() != View.VISIBLE) {
            int coinNum = ConfigStore.getFloatCoins((hasGetCoinIndex + 2));
            floatCoinGroup[2].setVisibility(View.VISIBLE);
            floatCoinGroup[2].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
            floatCoinTv[2].setTag(R.string.float_coin_tag, coinNum);
            floatCoinTv[2].setText(String.valueOf(coinNum));
        }
        //第四个.
        boolean forthCoin = SharedPrefs.getBoolean("sp_forth_coin_is_award", false);
        if (!forthCoin && floatCoinGroup[3].getVisibility() != View.VISIBLE) {
            int coinNum = ConfigStore.getFloatCoins((hasGetCoinIndex + 3));
            floatCoinGroup[3].setVisibility(View.VISIBLE);
            floatCoinGroup[3].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
            floatCoinTv[3].setTag(R.string.float_coin_tag, coinNum);
            floatCoinTv[3].setText(String.valueOf(coinNum));
        }
    }

    //跨天后重置悬浮金币的领取记录
    public final void resetDailyFloatCoinState() {
        // On first run the stored date defaults to empty, which never matches today's formatted
        // date, so the date is written and the state is zeroed.
        if (!SharedPrefs.getString("sp_float_coin_date", "").equals(DateUtils.formatCurrentTime(DateUtils.dateFormat))) {
            SharedPrefs.putString("sp_float_coin_date", DateUtils.formatCurrentTime(DateUtils.dateFormat));
            SharedPrefs.putInt("sp_has_get_float_count", 0);
            SharedPrefs.putBoolean("sp_first_coin_is_award", false);
            SharedPrefs.putBoolean("sp_second_coin_is_award", false);
            SharedPrefs.putBoolean("sp_third_coin_is_award", false);
            SharedPrefs.putBoolean("sp_forth_coin_is_award", false);
        }
    }

    //点击打卡入口
    public final void onPunchClick() {
        // Cleared first so that a task from an earlier tap is not reused when nothing is punchable
        // now.
        currentPunchInfo = null;
        // The first item whose status is canPunch decides the task, and the scan stops there.
        List<PunchCardItem> punchList = PunchUtils.getPunchListWithState(this);
        for (int i = 0; i < punchList.size(); i++) {
            PunchCardItem p = punchList.get(i);
            if (p.status == PunchStatus.canPunch.getCode()) {
                currentPunchInfo = DailyPunchTask.fromIndex(p.index);
                break;
            }
        }
        // When no slot is punchable, the same toast is shown in both cases; PunchActivity is also
        // opened only when at least one slot can be made up.
        if (currentPunchInfo == null) {
            boolean canMakeUp = false;
            for (int i = 0; i < punchList.size(); i++) {
                PunchCardItem p = punchList.get(i);
                if (p.status == PunchStatus.canMakeUpCard.getCode()) {
                    canMakeUp = true;
                    break;
                }
            }
            if (canMakeUp) {
                startActivity(new Intent(getActivity(), PunchActivity.class));
                ToastUtil.showShortToast("\u8fd8\u672a\u5230\u4e0b\u6b21\u6253\u5361\u65f6\u95f4...");
            } else {
                ToastUtil.showShortToast("\u8fd8\u672a\u5230\u4e0b\u6b21\u6253\u5361\u65f6\u95f4...");
            }
        } else {
            PunchUtils.punch(this, currentPunchInfo, new ResultCallback<List<PunchCardItem>>() {
                @Override
                public void onResult(int code, String message, List<PunchCardItem> model, CoinChangeResult result) {
                    // defaultCode means success, and result.data.coinDelta is then both the amount
                    // shown and the amount sent for doubling. Any other code only shows the
                    // message.
                    if (code == ResultCallback.defaultCode) {
                        if (ConfigStore.isPunchDoubleEnabled()) {
                            AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext(), result.data.coinDelta);
                            dialog.setTitleText("\u606d\u559c\u83b7\u5f97 %d \u91d1\u5e01", result.data.coinDelta);//恭喜获得 n 金币
                            dialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
                            dialog.setWatchAwardText(AdUnitSelector.AdSettings.getWatchAwardSlotId(), "\u91d1\u5e01\u7ffb\u500d");//观看广告，金币翻倍
                            dialog.setBadge("x2", true);
                            dialog.setCallback(new AwardCoinDarkDialog.AwardCoinDarkListener() {
                                @Override
                                public void onCoinClaimed(AwardCoinDarkDialog dialog, int goldenCount) {
                                    // The base listener gets coinDelta rather than the goldenCount
                                    // argument, and the dialog is dismissed before the double
                                    // request starts.
                                    super.onCoinClaimed(dialog, result.data.coinDelta);
                                    dialog.dismiss();
                                    showDoublePunchCoinAd(result.data.record.userId, result.data.coinDelta);
                                }
                            });
                            dialog.setExtAdId(AdUnitSelector.AdSettings.getExtAdId());
                            dialog.showFor(getActivity());
                        } else {
                            AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext(), result.data.coinDelta);
                            dialog.setTitleText("\u606d\u559c\u83b7\u5f97 %d \u91d1\u5e01", result.data.coinDelta);//恭喜获得 n 金币
                            dialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
                            dialog.setExtAdId(AdUnitSelector.AdSettings.getExtAdId());
                            dialog.showFor(getActivity());
                        }
                    } else {
                        ToastUtil.showShortToast(message);
                    }
                }
            });
            // Tracked when the punch request is sent, whatever its outcome.
            Analytics.getInstance().trackSimple("punchin");
        }
    }
    //根据倒计时界面 是否领取过来显示悬浮金币 兼容多次后台资源回收
    public final void refreshFloatCoins() {
        // Pending coins are the configured total for today minus the number claimed. For example,
        // a total of 6 with 3 claimed gives 3 pending, which fills slots 0 to 2.
        int hasGetCoinIndex = SharedPrefs.getInt("sp_has_get_float_count", 0);//本地已经领取的金币数（一天4次）
        // 上次金币领取后的时间
        Long lastAwardFloatCoinTime = SharedPrefs.getLong("sp_float_coin_award_timestamp", 0L);
        //本地总共的悬浮金币数 减去 本地已经领取的金币数 （作为索引）
        int currCoinNum = ConfigStore.currentFloatCoinCount() - hasGetCoinIndex;//待领取数（索引）
        // With nothing pending, no slot is touched and showFloatCoins is not called.
        if (currCoinNum > 0) {
            // Capped at 4 because there are only four slots.
            if (currCoinNum >= 4) currCoinNum = 4;
            // Coins are re-laid out only after the configured interval has passed since the last
            // claim or showing, or on first use when no timestamp is stored. The subtraction is in
            // milliseconds while the threshold comes from floatCoinIntervalMillis, so both must use
            // the same unit.
            if (DateUtils.currentMillis() - lastAwardFloatCoinTime
                    >
                    ConfigStore.floatCoinIntervalMillis()
                    || lastAwardFloatCoinTime == 0
            ) {
                //记录本次展示时间，重置展示金币的领取标志位
                SharedPrefs.putLong("sp_float_coin_award_timestamp", DateUtils.currentMillis());
                // Lays out slots 0 up to currCoinNum - 1 with amounts starting at the claimed
                // offset and clears their flags. Slots past currCoinNum are left as they are.
                for (int i = 0; i < floatCoinGroup.length; i++) {
                    if (i == currCoinNum) {
                        break;
                    }
                    floatCoinGroup[i].setVisibility(View.VISIBLE);
                    floatCoinGroup[i].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
                    //当前的待领取金币数 索引
                    int coinNum = ConfigStore.getFloatCoins(hasGetCoinIndex + i);
                    floatCoinTv[i].setTag(R.string.float_coin_tag, coinNum);
                    floatCoinTv[i].setText(String.valueOf(coinNum));
                    if (i == 0) {
                        SharedPrefs.putBoolean("sp_first_coin_is_award", false);
                    }
                    if (i == 1) {
                        SharedPrefs.putBoolean("sp_second_coin_is_award", false);
                    }
                    if (i == 2) {
                        SharedPrefs.putBoolean("sp_third_coin_is_award", false);
                    }
                    if (i == 3) {
                        SharedPrefs.putBoolean("sp_forth_coin_is_award", false);
                    }
                }
            }
            // Runs even when the interval has not passed. It fills in any slot whose flag is unset
            // and whose view is not visible, based only on the per-slot flags.
            showFloatCoins();
        }
    }
    //加载当前打卡信息
    @SuppressLint("SetTextI18n")
    public final void refreshPunchInfo() {
        // The scan stops at the first punchable item. Until then, donePosition tracks the last
        // item that was completed or made up, and undonePosition stays 0 unless a punchable item
        // is found.
        List<PunchCardItem> mData = PunchUtils.getPunchListWithState(this);
        int undonePosition = 0;
        int donePosition = -1;
        for (int i = 0; i < mData.size(); i++) {
            PunchCardItem data = mData.get(i);
            if (data.status == PunchStatus.canPunch.getCode()) {
                undonePosition = i;
                break;
            } else if (data.status == PunchStatus.completed.getCode() || data.status == PunchStatus.makeUpCard.getCode()) {
                donePosition = i;
            }
        }
        //当前打卡 标题，待打卡的 某个index, 默认0
        PunchCardItem currPunchItem = mData.get(undonePosition);
        // This case holds only when nothing is punchable and at least one item is done, because a
        // punchable item at 0 breaks the scan with donePosition still -1. The page then shows the
        // item after the last done one, wrapping to 0 after the last. For example, with four items
        // and 0 and 1 done, item 2 is shown.
        if (undonePosition == 0 && donePosition != -1) {
            if (donePosition == mData.size() - 1) {//最后一个打卡完成了 开始第一个了
                currPunchItem = mData.get(0);
            } else {
                currPunchItem = mData.get(donePosition + 1);
            }
        }
        // mData.get above needs a non-empty list. With no punchable and no done item, item 0 is
        // shown.
        currPunchTv.setText(currPunchItem.title + "\u6253\u5361");//当前打卡标题
        nextPunchTimeTv.setText(currPunchItem.time.replace(".", ":"));//当前打卡时间

        //补卡次数
        int makeupCount = 0;
        //当天进度条进度
        int finishCount = 0;
        // Make-ups count items in canMakeUpCard. Finished counts both completed and made-up items.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).status == PunchStatus.canMakeUpCard.getCode()) {//获取到的需要补卡的次数
                makeupCount++;
            }
            if (mData.get(i).status == PunchStatus.completed.getCode() || mData.get(i).status == PunchStatus.makeUpCard.getCode()) {
                finishCount++;
            }
        }
        makeUpTimes.setText(makeupCount + "\u6b21");
        // The denominator is always 20, and the percentage is truncated: 7 finished gives 7 / 20 *
        // 100 = 35.
        progressNumTv.setText(finishCount + "/20");//固定20次
        progressView.setProgress(((int) (((float) finishCount / 20) * 100)));
        //根据打卡时间更换背景
        updateBgByTime(currPunchItem);

    }
}
