/*
 * Handles the doubling button in the floating-coin reward dialog. It passes the original claimed
 * amount to the base listener, closes the dialog and asks PunchFragment for a 2x award, using the
 * claim record's userId and the amount.
 */
package com.synevik.caishen.fragment;

import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.net.response.CoinChangeResult;

/**
 * 悬浮金币领取弹窗里"金币翻倍"按钮的监听：关闭当前弹窗并触发翻倍。
 */
public class FloatCoinDoubleListener extends AwardCoinDarkDialog.AwardCoinDarkListener {
    public final FloatCoinCallback callback;
    public final CoinChangeResult result;

    public FloatCoinDoubleListener(FloatCoinCallback callback, CoinChangeResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onCoinClaimed(AwardCoinDarkDialog dialog, int goldenCount) {
        super.onCoinClaimed(dialog, callback.coinAmount);
        dialog.dismiss();
        callback.fragment.showDoubleFloatCoinAd(result.data.record.userId, callback.coinAmount);
    }
}
