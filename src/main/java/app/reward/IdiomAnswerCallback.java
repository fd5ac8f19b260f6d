/*
 * Runs as one link of a TaskChain after an idiom answer is judged. dispatch first tells the
 * activity the result is in, then reads the coins and the running total from its arguments and
 * shows one dialog. A nonzero total divisible by three shows the lucky box. Otherwise, coins above
 * zero show the award dialog, and zero or fewer show the wrong-answer dialog. Each dialog's
 * dismiss handler passes the same arguments on to the next link, so the chain only advances once
 * the shown dialog closes.
 */
package app.reward;

import android.app.Dialog;
import android.content.DialogInterface;

import com.synevik.caishen.acts.idioms.GuessIdiomActivity;
import com.synevik.caishen.acts.idioms.GuessIdiomLuckyBoxDialog;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.ConfigStrings;
import app.config.GuessConfigHelper;

import java.util.HashMap;

public class IdiomAnswerCallback extends TaskChain {

    /**
     * Host screen for every dialog shown here; its busy flag is set before the wrong-answer dialog
     * is built.
     */
    public final GuessIdiomActivity activity;
    /**
     * Correct answer text, revealed in the wrong-answer dialog's title once its video reward is
     * claimed.
     */
    public final String answer;

    public IdiomAnswerCallback(GuessIdiomActivity activity, String answer) {
        this.activity = activity;
        this.answer = answer;
    }

    /**
     * Handles the wrong-answer dialog's continue button. It logs the retry event, then clicks the
     * dialog's close button when it has one, else dismisses through the interface directly.
     */
    public static void onContinueAnswer(AwardCoinDarkDialog dialog, DialogInterface dialogInterface, int i) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("from", "再答一次");
        Analytics.getInstance().trackWithParams("idiom_answer_once_again", maps);

        if (dialog.getCloseBtn() != null) {
            dialog.getCloseBtn().performClick();
        } else {
            dialogInterface.dismiss();
        }
    }

    @Override
    public void dispatch(Object... args) {
        activity.onAnswerResult();

        // args must hold the coins then the total as Integers, or the casts throw.
        int coins = (int) args[0];
        int total = (int) args[1];

        // The lucky box takes precedence and returns early: total 6 shows only the box even with
        // coins 10, while totals 0 or 7 fall through to the coin check.
        if (total != 0 && total % 3 == 0) {
            // 显示幸运宝箱
            Dialog dialog = new GuessIdiomLuckyBoxDialog(activity, GuessConfigHelper.getInstance().getMinGuessCount(), GuessConfigHelper.getInstance().shouldShowRandomAd());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 执行下一项任务
                    onLuckyBoxDismiss(args, dialog);
                }
            });
            dialog.show();
            return;
        }

        if (coins > 0) {
            // 1. 奖励金币
            AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(activity, coins);
            dialog.setAdSlotId(ConfigStrings.getIdiomImageAdId());

            dialog.setTitleText("恭喜获你获得%1$d金币", coins);
            dialog.setExtAdId(ConfigStrings.getIdiomExtAdId());
            DebugLog.debugLog("是否可以翻倍: " + ConfigStore.isIdiomDoubleEnabled());
            // Doubling adds a watch-video button, an x2 badge and a reward listener tied to this
            // chain link.
            if (ConfigStore.isIdiomDoubleEnabled()) {
                dialog.setWatchAwardText(ConfigStrings.getIdiomDoubleAwardAdId(), "金币翻倍");
                dialog.setBadge("x2", true);
                dialog.setCallback(new IdiomDoubleRewardListener(this));
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onAwardDismiss(args, dialog);
                }
            });
            dialog.showFor(activity);
        } else {
            // 答错了, 继续观看视频
            activity.busy = true;
            final AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(activity, 0);
            dialog.setAdSlotId(ConfigStrings.getIdiomImageAdId());

            dialog.setTitleText("回答错误, 继续努力!");
            dialog.setWatchAwardText(ConfigStrings.getIdiomAnswerVideoAdId(), "观看视频, 查看答案");
            dialog.setExtAdId(ConfigStrings.getIdiomExtAdId());
            dialog.setExtAction("继续答题", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onContinueAnswer(dialog, dialogInterface, i);
                }
            });
            dialog.setCallback(new AwardCoinDarkDialog.AwardCoinDarkListener() {
                @Override
                public void onCoinClaimed(AwardCoinDarkDialog coinDialog, int gold) {
                    // Whatever gold arrives, 0 is passed on, so watching the video grants no coins
                    // here. Instead it logs the event and rewrites the title to show the answer.
                    super.onCoinClaimed(coinDialog, 0);

                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("from", "看答案");
                    Analytics.getInstance().trackWithParams("idiom_answer_once_again", maps);
                    dialog.setTitleText("本题正确答案: " + answer);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onWrongDismiss(args, dialog);
                }
            });
            dialog.showFor(activity);
        }
    }

    /**
     * All three dismiss handlers forward args unchanged. next must be set before any dialog
     * closes, since it is dereferenced without a check.
     */
    public void onLuckyBoxDismiss(Object[] args, DialogInterface dialog) {
        next.dispatch(args);
    }

    public void onAwardDismiss(Object[] args, DialogInterface dialog) {
        next.dispatch(args);
    }

    public void onWrongDismiss(Object[] args, DialogInterface dialog) {
        next.dispatch(args);
    }


}
