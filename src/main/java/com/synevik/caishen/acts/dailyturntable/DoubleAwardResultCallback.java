/*
 * Shows the final coin dialog after a doubling request succeeds, using the coin change the server
 * reports. On failure only a toast with the message appears.
 */
package com.synevik.caishen.acts.dailyturntable;

import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.AdUnitIds;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.reward.ToastUtil;

public class DoubleAwardResultCallback extends ApiCallback<CoinChangeResponse.CoinChangeData> {
    public final DoubleAwardDialogListener listener;

    public DoubleAwardResultCallback(DoubleAwardDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        ToastUtil.showShortToast("翻倍失败：" + errMsg);
    }

    @Override
    public void onSuccess(CoinChangeResponse.CoinChangeData data) {
        // Integer.parseInt throws NumberFormatException on anything but an integer string: "20"
        // gives 20, while "20.0" throws.
        int coins = Integer.parseInt(data.coinChanged);

        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(listener.boxAwardCallback.boxCoinDialog.activity, coins);
        dialog.setTitleText("恭喜获取 %d 金币", coins);
        dialog.setAdSlotId(AdUnitIds.getSecondAdUnitId());
        // Unlike the first award dialog, no doubling text or callback is set here, so the chain
        // stops at this dialog.
        dialog.setExtAdId(AdUnitIds.getThirdAdUnitId());
        dialog.showFor(listener.boxAwardCallback.boxCoinDialog.activity);
    }
}
