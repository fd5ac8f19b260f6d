/*
 * Chain step that spends one idiom play. It posts the "guess_idiom_consume_times" punch with
 * args[0] through UserRepository, refreshes the activity's remaining plays, and passes args[0] and
 * that remaining count to the next step. On error it clears the current game, hides the loading
 * view and shows the message, and the chain stops there.
 */
package app.reward;

import com.synevik.caishen.acts.idioms.GuessIdiomActivity;

import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;

/**
 * 扣除答题次数
 */
public class IdiomConsumeTask extends TaskChain {
    public final GuessIdiomActivity activity;
    public IdiomConsumeTask(GuessIdiomActivity activity) {
        this.activity = activity;
    }
    @Override
    public void dispatch(final Object... args) {
        // The busy flag is used up once: it is cleared here, so only the next dispatch, a retry,
        // is paid without using a play.
        final boolean retry = activity.busy;
        activity.busy = false;


        String reason = "guess_idiom_consume_times";
        UserRepository.submitPunch(activity, reason, (Integer)args[0], 0, null, new ApiCallback<CoinChangeResult>()
        {
            @Override
            public void onSuccess(CoinChangeResult r) {
                // times stays 0 when the response has no data, so the next step sees no plays
                // left.
                int times = 0;
                if (r != null && r.data != null) {
                    // Marks the first successful consume; later calls find the flag already at 1
                    // and leave it.
                    if (SharedPrefs.getInt2("sp_task_user_cahngyu", 0) == 0) {
                        SharedPrefs.putInt("sp_task_user_cahngyu", 1);
                    }
                    // A retry (busy) is paid but uses no play.
                    if (!retry) activity.refreshTimesAfterAnswer();
                    times = GuessIdiomActivity.getLeaveTimes();

                    if (times <= 0) {
                        //当次答题机会用完
                        Analytics.getInstance().trackSimple("idiom_30");
                    }
                }

                if (r != null && r.data != null) {
                    activity.pendingAnswer = r.data.record.userId;
                }
                next.dispatch(args[0], times);
            }

            @Override
            public void onError(int code, String msg) {
                activity.updateCurrentGame("");
                activity.dismissLoading();
                ToastUtil.showShortToast(msg);
            }
        });
    }
}
