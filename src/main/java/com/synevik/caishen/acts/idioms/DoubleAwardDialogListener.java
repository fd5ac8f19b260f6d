/*
 * Reacts to the player claiming coins in the first award dialog by closing it and asking the
 * server for the doubled award. The request reuses the record from the first award reply and the
 * coin amount held by the parent BoxOpenCallback.
 */
package com.synevik.caishen.acts.idioms;

import android.text.TextUtils;

import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.net.response.CoinChangeResult;
import app.reward.ToastUtil;
import app.reward.UserRepository;

public class DoubleAwardDialogListener extends AwardCoinDarkDialog.AwardCoinDarkListener {
    public final BoxOpenCallback parent;
    public final CoinChangeResult result;

    public DoubleAwardDialogListener(BoxOpenCallback parent, CoinChangeResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onCoinClaimed(AwardCoinDarkDialog dialog, int coins) {
        super.onCoinClaimed(dialog, coins);
        // 翻倍领取
        dialog.dismiss();
        // The claim needs the user id from the first award's record; without it no request is sent
        // and a failure toast is shown. The host activity must implement
        // UserRepository.LoadingIndicator or the cast fails.
        if (!TextUtils.isEmpty(result.data.record.userId)) {
            UserRepository.claimDoubleReward((UserRepository.LoadingIndicator) parent.dialog.activity, "guess_idiom_turn_box_award_task", result.data.record.userId,
                    parent.awardCoins,
                    2, "成语红包翻倍",
                    new DoubleAwardCallback(this));
        } else {
            ToastUtil.showShortToast("翻倍失败");
        }
    }
}
