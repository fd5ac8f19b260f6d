/*
 * Handles the claim of a coin dialog in the idiom game by requesting the double reward for the
 * answer the activity holds. It closes the dialog and refuses when pendingAnswer is empty.
 * Otherwise it calls UserRepository.claimDoubleReward. On success it clears pendingAnswer and
 * shows a new dialog titled with the server's coin amount.
 */
package app.reward;

import android.text.TextUtils;

import com.synevik.caishen.acts.idioms.GuessIdiomActivity;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.ConfigStrings;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResponse;

public class IdiomDoubleRewardListener extends AwardCoinDarkDialog.AwardCoinDarkListener {
    public final IdiomAnswerCallback host;

    public IdiomDoubleRewardListener(IdiomAnswerCallback host) {
        this.host = host;
    }

    @Override
    public void onCoinClaimed(AwardCoinDarkDialog dialog, int rewardCoin) {
        super.onCoinClaimed(dialog, rewardCoin);
        dialog.dismiss();
        // An empty answer means none was set or an earlier success already cleared it, so no
        // request is sent.
        if (TextUtils.isEmpty(host.activity.pendingAnswer)) {
            ToastUtil.showShortToast("翻倍失败");
            return;
        }

        GuessIdiomActivity activity = host.activity;
        UserRepository.claimDoubleReward(activity, "guess_idiom_consume_times",
                activity.pendingAnswer, rewardCoin, 2, "成语答题翻倍",
                new ApiCallback<CoinChangeResponse.CoinChangeData>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtil.showShortToast("翻倍失败：" + errorMsg);
                    }

                    @Override
                    public void onSuccess(CoinChangeResponse.CoinChangeData data) {
                        Analytics.getInstance().trackSimple("idiom_answer_double");
                        // coinChanged must be a decimal integer string; otherwise parseInt throws
                        // before pendingAnswer is cleared.
                        int coin = Integer.parseInt(data.coinChanged);
                        // The answer is cleared only on success. An error leaves it for another
                        // attempt, and a second claim after success is refused.
                        host.activity.pendingAnswer = "";
                        AwardCoinDarkDialog awardCoinDialog = new AwardCoinDarkDialog(host.activity, rewardCoin);
                        awardCoinDialog.setTitleText("恭喜获取 %d 金币", coin);
                        awardCoinDialog.setAdSlotId(ConfigStrings.getAwardDialogAdSlotId());
                        awardCoinDialog.setExtAdId(ConfigStrings.getAwardDialogExtAdId());
                        awardCoinDialog.showFor(host.activity);
                    }
                });
    }
}
