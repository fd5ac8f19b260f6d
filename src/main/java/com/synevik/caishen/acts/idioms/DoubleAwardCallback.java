/*
 * Handles the reply to the doubled-award claim sent by DoubleAwardDialogListener. A failure shows
 * a toast with the server message. A success logs an analytics event and shows a second award
 * dialog for the amount the server reports.
 */
package com.synevik.caishen.acts.idioms;

import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.ConfigStrings;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;
import app.reward.Analytics;
import app.reward.ToastUtil;

public class DoubleAwardCallback extends ApiCallback<CoinChangeResponse.CoinChangeData> {
    public final DoubleAwardDialogListener listener;

    public DoubleAwardCallback(DoubleAwardDialogListener doubleAwardDialogListener) {
        this.listener = doubleAwardDialogListener;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtil.showShortToast("翻倍失败：" + message);
    }

    @Override
    public void onSuccess(CoinChangeResponse.CoinChangeData coinChangeData) {
        Analytics.getInstance().trackSimple("idiom_answer_double");
        // coinChanged arrives as a string and is parsed as an int, so a non-numeric value throws
        // here. The new dialog goes on the lucky-box dialog's activity, which is reached through
        // the listener and its parent BoxOpenCallback.
        int doubleAward = Integer.parseInt(coinChangeData.coinChanged);
        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(listener.parent.dialog.activity, doubleAward);
        dialog.setTitleText("恭喜获取 %d 金币", doubleAward);
        dialog.setAdSlotId(ConfigStrings.getAwardAdId());
        dialog.setExtAdId(ConfigStrings.getAwardExtAdId());
        dialog.showFor(listener.parent.dialog.activity);
    }
}
