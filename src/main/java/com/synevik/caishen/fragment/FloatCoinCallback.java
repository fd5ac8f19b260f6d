/*
 * Handles the server reply to a floating-coin claim sent by PunchFragment.onFloatCoinClick. On
 * success it hides the tapped coin and writes the claim time and the daily claimed count to
 * SharedPrefs. It then shows the reward dialog, with a doubling step when ConfigStore enables it,
 * sets that slot's claimed flag and sends the tracking event. refreshFloatCoins later reads the
 * count and the timestamp to choose which amounts to show and when.
 */
package com.synevik.caishen.fragment;

import android.view.View;

import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.AdUnitSelector;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;
import app.reward.ConfigStore;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;
import app.util.DateUtils;

/**
 * 点击悬浮金币后的领取回调：显示奖励弹窗（可选翻倍）、置位领取标记、更新领取次数与埋点。
 */
public class FloatCoinCallback extends ApiCallback<CoinChangeResult> {
    public final PunchFragment fragment;
    /**
     * Slot position 0 to 3. It is the same index used by floatCoinGroup, floatCoinTv, the four
     * per-slot claimed flags and trackFloatCoin.
     */
    public final int index;
    /**
     * Amount read from the slot's tag before the request was sent. It is reused by both dialogs
     * and by FloatCoinDoubleListener for the doubling request.
     */
    public final int coinAmount;

    public FloatCoinCallback(PunchFragment fragment, int index, int coinAmount) {
        this.fragment = fragment;
        this.index = index;
        this.coinAmount = coinAmount;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // On failure only a toast is shown and no prefs are written, so the slot keeps its flag
        // and can be tapped again.
        ToastUtil.showShortToast(errorMsg + "  " + errorCode);
    }

    @Override
    public void onSuccess(CoinChangeResult result) {
        //停止浮动动画并隐藏
        if (fragment.floatCoinGroup[index].getAnimation() != null) {
            fragment.floatCoinGroup[index].getAnimation().cancel();
            fragment.floatCoinGroup[index].clearAnimation();
            fragment.floatCoinGroup[index].setVisibility(View.GONE);
        }
        // The claim time restarts the interval that refreshFloatCoins waits before it lays the
        // coins out again.
        SharedPrefs.putLong("sp_float_coin_award_timestamp", DateUtils.currentMillis());
        //已经领取的悬浮金币数+1
        SharedPrefs.putInt("sp_has_get_float_count", SharedPrefs.getInt("sp_has_get_float_count", 0) + 1);
        // With doubling on, the dialog also gets the watch-ad text, the x2 badge and a listener
        // that holds this callback and the server result, so the doubled amount can be requested
        // later.
        if (ConfigStore.isPunchDoubleEnabled()) {
            AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(fragment.getContext(), coinAmount);
            dialog.setTitleText("\u606d\u559c\u83b7\u5f97 %d \u91d1\u5e01", coinAmount);
            dialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
            dialog.setWatchAwardText(AdUnitSelector.AdSettings.getWatchAwardSlotId(), "\u91d1\u5e01\u7ffb\u500d");
            dialog.setBadge("x2", true);
            dialog.setCallback(new FloatCoinDoubleListener(this, result));
            dialog.setExtAdId(AdUnitSelector.AdSettings.getExtAdId());
            dialog.showFor(fragment.getActivity());
        } else {
            AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(fragment.getContext(), coinAmount);
            dialog.setTitleText("\u606d\u559c\u83b7\u5f97 %d \u91d1\u5e01", coinAmount);
            dialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
            dialog.setExtAdId(AdUnitSelector.AdSettings.getExtAdId());
            dialog.showFor(fragment.getActivity());
        }
        //置位领取标记
        if (index == 0) {
            SharedPrefs.putBoolean("sp_first_coin_is_award", true);
        }
        if (index == 1) {
            SharedPrefs.putBoolean("sp_second_coin_is_award", true);
        }
        if (index == 2) {
            SharedPrefs.putBoolean("sp_third_coin_is_award", true);
        }
        if (index == 3) {
            SharedPrefs.putBoolean("sp_forth_coin_is_award", true);
        }
        // The flag writes above and this tracking call cover only indexes 0 to 3; any other index
        // sets no flag and sends no event.
        fragment.trackFloatCoin(index);
    }
}
