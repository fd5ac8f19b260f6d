/*
 * Handles the server's reply to an award request sent by GuessIdiomLuckyBoxDialog.requestAward for
 * one box and a fixed coin amount. On success it updates the lucky-box dialog, then shows an award
 * dialog on the host activity. When the config allows it, that award dialog also offers a doubled
 * award through DoubleAwardDialogListener.
 */
package com.synevik.caishen.acts.idioms;

import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.ConfigStrings;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;
import app.reward.ConfigStore;
import app.reward.ToastUtil;

public class BoxOpenCallback extends ApiCallback<CoinChangeResult> {
    public final GuessIdiomLuckyBoxDialog dialog;
    public final int boxIndex;
    public final int awardCoins;

    public BoxOpenCallback(GuessIdiomLuckyBoxDialog dialog, int boxIndex, int awardCoins) {
        this.dialog = dialog;
        this.boxIndex = boxIndex;
        this.awardCoins = awardCoins;
    }

    /**
     * On failure the box stays visible and no turn is spent, so the player can tap the same box
     * again; only the loading dialog is removed.
     */
    @Override
    public void onError(int code, String message) {
        dialog.dismissLoading();
        ToastUtil.showShortToast("奖励领取失败" + message + "  " + code);
    }

    /**
     * awarded is set before consumeBoxTurn, so the last-turn forced award in viewClick no longer
     * applies. The award dialog is shown on the activity rather than on the lucky-box dialog, so
     * it still appears when consumeBoxTurn has just dismissed that dialog on its last turn.
     */
    @Override
    public void onSuccess(CoinChangeResult coinChangeResponse) {
        dialog.awarded = true;
        dialog.hideBox(boxIndex);
        dialog.consumeBoxTurn();
        dialog.dismissLoading();
        AwardCoinDarkDialog coinDarkDialog = new AwardCoinDarkDialog(dialog.getContext(), awardCoins);
        coinDarkDialog.setAdSlotId(ConfigStrings.getAwardAdId());
        coinDarkDialog.setTitleText("恭喜获得 %d 金币", awardCoins);
        if (ConfigStore.isDoubleAwardEnabled()) {
            coinDarkDialog.setWatchAwardText(ConfigStrings.getDoubleAwardAdId(), "金币翻倍");
            coinDarkDialog.setBadge("x2", true);
            coinDarkDialog.setCallback(new DoubleAwardDialogListener(this, coinChangeResponse));
        }
        coinDarkDialog.showFor(dialog.activity);
    }
}
