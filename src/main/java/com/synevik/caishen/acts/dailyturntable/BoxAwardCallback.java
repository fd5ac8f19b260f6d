/*
 * Handles the server reply to a box coin claim. On success it saves the award flag in shared
 * preferences and on the dialog, hides the opened box, spends one try and shows a coin dialog.
 * When wheel doubling is enabled, that dialog gets a doubling offer tied to this callback and the
 * reply. On error only a toast with the message and code appears, so the box stays clickable and
 * no try is spent.
 */
package com.synevik.caishen.acts.dailyturntable;

import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.AdUnitIds;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;
import app.reward.ConfigStore;
import app.reward.SharedPrefs;
import app.reward.ToastUtil;

public class BoxAwardCallback extends ApiCallback<CoinChangeResult> {
    public final DailyTurntableBoxCoinDialog boxCoinDialog;
    public final int boxIndex;
    public final int coins;

    public BoxAwardCallback(DailyTurntableBoxCoinDialog boxCoinDialog, int boxIndex, int coins) {
        this.boxCoinDialog = boxCoinDialog;
        this.boxIndex = boxIndex;
        this.coins = coins;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        ToastUtil.showShortToast("奖励领取失败" + errMsg + "  " + errCode);
    }

    @Override
    public void onSuccess(CoinChangeResult data) {
        // The saved flag sends every later dialog's box clicks through the random branch of
        // viewClick. hasAwarded covers only this dialog instance.
        SharedPrefs.putBoolean("sp_has_get_coin_from_daily_turntable", true);
        boxCoinDialog.hasAwarded = true;
        boxCoinDialog.hideBox(boxIndex);
        boxCoinDialog.consumeTimes();

        AwardCoinDarkDialog awardDialog = new AwardCoinDarkDialog(boxCoinDialog.getContext(), coins);
        awardDialog.setAdSlotId(AdUnitIds.getSecondAdUnitId());
        awardDialog.setTitleText("恭喜获得 %d 金币", coins);
        if (ConfigStore.isWheelRedpackDoubleEnabled()) {
            awardDialog.setWatchAwardText(AdUnitIds.getFifthAdUnitId(), "金币翻倍");
            awardDialog.setBadge("x2", true);
            awardDialog.setCallback(new DoubleAwardDialogListener(this, data));
        }
        awardDialog.showFor(boxCoinDialog.activity);
    }
}
