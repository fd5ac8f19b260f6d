/*
 * Handles the end of a turntable spin by requesting the lottery result for the chosen award under
 * the activity's act id. The returned message decides the outcome: a non-empty message shows a
 * toast, while an empty one opens a red-packet or chip dialog. Both paths are tracked.
 */
package app.reward;

import android.text.TextUtils;

import com.synevik.caishen.acts.turntable.activitys.TurntableActivity;
import com.synevik.caishen.acts.turntable.dialog.TurntableAwardChipDialog;
import com.synevik.caishen.acts.turntable.dialog.TurntableTurnRedpacketDialog;

import java.util.HashMap;

//抽奖结果监听器
public class LotteryResultHandler implements OnFinishCallback {
    public final TurntableActivity activity;
    public final AwardItem award;

    public LotteryResultHandler(TurntableActivity activity, AwardItem awardItem) {
        this.activity = activity;
        award = awardItem;
    }

    //回调事件
    @Override
    public void onFinish() {
        // The callback's string is the only result: onLotteryResult treats a null or empty string
        // as success and anything else as an error message.
        TurntableHelper.requestLottery(award.awardId, activity.actId, new TurntableHelper.ErrorCallback() {
            @Override
            public final void onError(String str) {
                onLotteryResult(award,str);
            }
        });
    }

    //抽奖结果处理
    public void onLotteryResult(AwardItem awardItem, String errMsg) {
        // Marks that the user has drawn at least once; later calls find 1 and leave it.
        if (SharedPrefs.getInt2("sp_task_user_lottery", 0) == 0) {
            SharedPrefs.putInt("sp_task_user_lottery", 1);
        }
        // Refreshed before branching, so the remaining chances update on the error path too.
        activity.refreshLotteryChance();
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showShortToast(errMsg);
            HashMap<String, String> result = new HashMap<>();
            result.put("errorMsg", errMsg);
            Analytics.getInstance().trackWithParams("acts_turntable_lottery_ok", result);
            // Returning here skips both the dialog and the award-name tracking below.
            return;
        } else if (awardItem.sixRedpack) {
            // Awards flagged sixRedpack open the red-packet dialog; every other award opens the
            // chip dialog with the award item.
            new TurntableTurnRedpacketDialog(activity, activity.actId).show();
        } else {
            new TurntableAwardChipDialog(activity, awardItem, activity.actId).show();
        }
        HashMap<String, String> aResult = new HashMap<>();
        aResult.put("award", awardItem.awardName);
        Analytics.getInstance().trackWithParams("acts_turntable_lottery_ok", aResult);
    }
}
