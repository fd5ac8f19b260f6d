/*
 * Runs a daily prize wheel with a limited number of spins per refresh window, kept in SharedPrefs.
 * getLeftTimes opens a new window with the configured count once the old one expires, and
 * refreshTimes shows that count and counts down to the next window. A pointer tap (applyImage)
 * uses one spin, reads the coin amount from ConfigStore, picks a coin or non-coin sector from it
 * and starts the wheel; `rotating` blocks further taps until showLabel reports the stop. On a coin
 * sector, requestCoins pays the coins through the server and may offer a video-doubled claim via
 * claimDouble; the other sectors open their own dialogs.
 */
package com.synevik.caishen.acts.dailyturntable;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.view.TimerTextView;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.base.BaseActivity;
import app.config.AdUnitIds;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.net.response.CoinChangeResult;
import app.reward.Analytics;
import app.reward.ConfigStore;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;
import app.reward.UserRepository;
import app.reward.ViewAnimationCallback;
import app.ui.dialog.GiftRewardAdDialog;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 每日大转盘: a number of spins per refresh window. A spin lands on coins, a box, a red packet or
 * the gift.
 */
public class DailyTurntableActivity extends BaseActivity implements ViewAnimationCallback {
    /**
     * Kind codes held in sectorKinds; pickPosition and showLabel both dispatch on them.
     */
    public static final int SECTOR_COIN = 0;
    public static final int SECTOR_BOX = 1;
    public static final int SECTOR_RED_PACKET = 2;
    public static final int SECTOR_GIFT = 3;
    /**
     * Sector kinds in wheel order; a wheel position is the index plus one.
     */
    public static final int[] sectorKinds = {SECTOR_COIN, SECTOR_BOX, SECTOR_COIN, SECTOR_RED_PACKET, SECTOR_COIN, SECTOR_GIFT};
    /**
     * Parallel to sectorKinds: index i of sectorKinds, sectorLabels and sectorColors describes the
     * same sector, so all three must keep the same length and order.
     */
    public static final String[] sectorLabels = {"金币", "宝箱", "金币", "红包", "金币", "礼包"};
    public static final Integer[] sectorColors = {0xFFFFB300, 0xFFE53935, 0xFFFFB300, 0xFFE53935, 0xFFFFB300, 0xFF8E24AA};

    public DailyTurntableWheelSurfView wheelSurfView;
    public TextView leftTimesTv;
    public TimerTextView countDownTv;
    /**
     * True from spin start until showLabel; while it is set, pointer taps are ignored, so a second
     * spin cannot start over a running one.
     */
    public boolean rotating = false;
    /**
     * Coin amount read when the spin starts and kept here, because the coins are paid only after
     * the wheel stops in showLabel.
     */
    public int spinCoins;

    /**
     * Records an entry event tagged with the caller's source, then opens the screen without any
     * extras.
     */
    public static void launch(Activity activity, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        Analytics.getInstance().trackWithParams("daily_turntable_entry", params);
        activity.startActivity(new Intent(activity, DailyTurntableActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_turntable_activity_layout);
        wheelSurfView = findViewById(R.id.daily_turntable_wheel);
        leftTimesTv = findViewById(R.id.daily_turntable_left_times_tv);
        countDownTv = findViewById(R.id.daily_turntable_count_down_tv);
        findViewById(R.id.daily_turntable_back_tv).setOnClickListener(v -> finish());

        DailyTurntableWheelSurfView.WheelConfig config = new DailyTurntableWheelSurfView.WheelConfig();
        config.labels = sectorLabels;
        config.colors = sectorColors;
        // The sector count comes from the labels array (6 with the current table), so the wheel
        // matches sectorKinds as long as the arrays stay parallel.
        config.typeNum = sectorLabels.length;
        config.type = 1;
        config.textColor = 0xFFFFFFFF;
        config.textSize = DisplayUtils.dpToPx(this, 16);
        config.mainImgRes = R.mipmap.daily_turntable_main_bg;
        config.huanImgRes = R.mipmap.daily_turntable_huan_bg;
        wheelSurfView.setConfig(config);
        // The wheel calls back into this activity: applyImage when the pointer is tapped and
        // showLabel when the spin stops.
        wheelSurfView.setDailyTurntableRotateListener(this);
        // Shows the count and also starts the countdown that keeps the count current across
        // windows.
        refreshTimes();
    }

    /**
     * Spins left in the current window; an expired window starts a new one with the configured
     * number of spins.
     */
    public static int getLeftTimes() {
        // Reads 0 when no window has been saved yet.
        long lastTime = SharedPrefs.getLong2("sp_daily_turntable_window_time", 0);
        if (ConfigStore.isWheelExpired(lastTime)) {
            // Calling getLeftTimes is not read-only: on expiry it stores a new window start and
            // resets the count, so both refreshTimes and applyImage may start a new window.
            SharedPrefs.putLong("sp_daily_turntable_window_time", System.currentTimeMillis());
            SharedPrefs.putInt("sp_daily_turntable_left_times", ConfigStore.currentWheelCount());
        }
        // Defaults to 0 when no count was ever stored.
        return SharedPrefs.getInt2("sp_daily_turntable_left_times", 0);
    }

    /**
     * When the countdown ends it calls refreshTimes again, and through getLeftTimes that opens the
     * new window and schedules the next countdown.
     */
    public final void refreshTimes() {
        leftTimesTv.setText("剩余抽奖次数：" + getLeftTimes() + "次");
        // Read after getLeftTimes so it sees any new window time that call has just written.
        long lastTime = SharedPrefs.getLong2("sp_daily_turntable_window_time", 0);
        // Counts down to the next window, then shows its spins.
        long nextTime = ConfigStore.getNextWheelTime(lastTime).getTime();
        countDownTv.startCountdown(nextTime - System.currentTimeMillis(), this::refreshTimes, true);
    }

    /**
     * A random position among the coin sectors, or among the others.
     */
    public final int pickPosition(boolean coins) {
        // With the current table, coins=true collects positions [1,3,5] and coins=false [2,4,6];
        // nextInt(3) then picks one. The list must not be empty, because Random.nextInt throws for
        // a bound of 0.
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < sectorKinds.length; i++) {
            if ((sectorKinds[i] == SECTOR_COIN) == coins) {
                positions.add(i + 1);
            }
        }
        return positions.get(new Random().nextInt(positions.size()));
    }

    /**
     * The pointer was tapped.
     */
    @Override
    public void applyImage(ImageView imageView) {
        // Ignores taps while a spin is running, so the count is not charged twice.
        if (rotating) {
            return;
        }
        // If the window has expired, getLeftTimes resets the count before it is checked.
        int leftTimes = getLeftTimes();
        if (leftTimes <= 0) {
            ToastUtil.showShortToast("本轮抽奖次数已用完,请等待下一轮~");
            return;
        }
        // The spin is charged before the wheel turns, so leaving during the animation still uses
        // it up.
        SharedPrefs.putInt("sp_daily_turntable_left_times", leftTimes - 1);
        Analytics.getInstance().trackSimple("daily_turntable_rotate");
        // The configured coin chance decides between a coin sector (coins > 0) and the others.
        spinCoins = ConfigStore.currentWheelCoins();
        // Set before startRotate so a tap arriving during the animation is ignored.
        rotating = true;
        wheelSurfView.startRotate(pickPosition(spinCoins > 0));
        // Shows the lowered count at once.
        refreshTimes();
    }

    /**
     * Frame updates of the wheel are not used.
     */
    @Override
    public void onAnimatorUpdate(ValueAnimator animation) {
    }

    /**
     * The wheel stopped at the given position.
     */
    @Override
    public void showLabel(int position, String label) {
        // Cleared first, so the next tap works even while a reward dialog is open.
        rotating = false;
        // 新手任务: the first spin makes the reward claimable in the task list.
        if (SharedPrefs.getInt2("sp_task_user_turn_table", 0) == 0) {
            SharedPrefs.putInt("sp_task_user_turn_table", 1);
        }
        // Positions are 1-based, as pickPosition produced them, so one is subtracted to index
        // sectorKinds.
        int kind = sectorKinds[position - 1];
        if (kind == SECTOR_COIN) {
            // Pays the amount fixed when the spin started, not a value read now.
            requestCoins(spinCoins);
        } else if (kind == SECTOR_BOX) {
            // true and false distinguish the box and the red packet within the same dialog class.
            new DailyTurntableBoxCoinDialog(this, true).show();
        } else if (kind == SECTOR_RED_PACKET) {
            new DailyTurntableBoxCoinDialog(this, false).show();
        } else {
            // Any kind other than coin, box or red packet falls through to the gift dialog.
            new GiftRewardAdDialog(this).show();
        }
    }

    /**
     * Submits the coins under the daily-turntable task key. On error it only toasts the server
     * message; on success it shows the reward dialog, with a doubling offer when the config allows
     * it.
     */
    public final void requestCoins(int coins) {
        UserRepository.submitPunch(this, "daily_turntable_coin_task", coins, 0, "每日大转盘奖励", new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast("奖励领取失败" + msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(DailyTurntableActivity.this, coins);
                dialog.setAdSlotId(AdUnitIds.getSecondAdUnitId());
                dialog.setTitleText("恭喜获得 %d 金币", coins);
                // Only when doubling is enabled does the dialog get the watch button, the "x2"
                // badge and a callback; otherwise it merely shows the coins.
                if (ConfigStore.isWheelDoubleEnabled()) {
                    dialog.setWatchAwardText(AdUnitIds.getFifthAdUnitId(), "金币翻倍");
                    dialog.setBadge("x2", true);
                    dialog.setCallback(new AwardCoinDarkDialog.AwardCoinDarkListener() {
                        @Override
                        public void onCoinClaimed(AwardCoinDarkDialog d, int coin) {
                            // The first dialog is closed before the doubling request, so only the
                            // doubled-result dialog remains.
                            d.dismiss();
                            // result.data.record.userId from the first submit is passed as
                            // claimDouble's recordId, together with the original amount.
                            claimDouble(result.data.record.userId, coins);
                        }
                    });
                }
                dialog.showFor(DailyTurntableActivity.this);
            }
        });
    }

    /**
     * Requests the doubled reward for the earlier record. On success the server's coinChanged
     * string is parsed as the amount shown, and the new dialog has no watch button, so there is no
     * further doubling.
     */
    public final void claimDouble(String recordId, int coins) {
        UserRepository.claimDoubleReward(this, "daily_turntable_coin_task", recordId, coins, 2, "每日大转盘奖励翻倍",
                new ApiCallback<CoinChangeResponse.CoinChangeData>() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showShortToast("翻倍失败：" + msg);
                    }

                    @Override
                    public void onSuccess(CoinChangeResponse.CoinChangeData data) {
                        // A coinChanged value that is not a plain integer makes parseInt throw
                        // NumberFormatException here.
                        int doubled = Integer.parseInt(data.coinChanged);
                        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(DailyTurntableActivity.this, doubled);
                        dialog.setTitleText("恭喜获取 %d 金币", doubled);
                        dialog.setAdSlotId(AdUnitIds.getSecondAdUnitId());
                        dialog.showFor(DailyTurntableActivity.this);
                    }
                });
    }
}
