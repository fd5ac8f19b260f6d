/*
 * Handles the user taking the doubling offer on the first coin dialog. It dismisses that dialog,
 * then asks the server to double the box award using the record from the original claim.
 * DoubleAwardResultCallback handles the reply.
 */
package com.synevik.caishen.acts.dailyturntable;

import android.text.TextUtils;

import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.net.response.CoinChangeResult;
import app.reward.ToastUtil;
import app.reward.UserRepository;

public class DoubleAwardDialogListener extends AwardCoinDarkDialog.AwardCoinDarkListener {
    public final BoxAwardCallback boxAwardCallback;
    public final CoinChangeResult result;

    public DoubleAwardDialogListener(BoxAwardCallback boxAwardCallback, CoinChangeResult result) {
        this.boxAwardCallback = boxAwardCallback;
        this.result = result;
    }

    @Override
    public void onCoinClaimed(AwardCoinDarkDialog dialog, int coin) {
        // Passes the box's original coin count to the parent, not the coin argument.
        super.onCoinClaimed(dialog, boxAwardCallback.coins);
        dialog.dismiss();
        // The original claim's record userId is sent as the record id. result.data and its record
        // must be non-null. An empty id ends with a toast and no request.
        String recordId = result.data.record.userId;
        if (TextUtils.isEmpty(recordId)) {
            ToastUtil.showShortToast("翻倍失败");
            return;
        }
        UserRepository.claimDoubleReward((UserRepository.LoadingIndicator) boxAwardCallback.boxCoinDialog.activity,
                "box_award_coin_task",
                result.data.record.userId,
                boxAwardCallback.coins,
                2,
                "宝箱奖励翻倍",
                new DoubleAwardResultCallback(this));
    }
}
