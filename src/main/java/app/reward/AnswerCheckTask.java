/*
 * Chain step that checks the player's idiom answer against the expected one and passes the reward
 * on: the configured coin amount for the activity's used-times count on a match, or 0 otherwise.
 */
package app.reward;

import android.text.TextUtils;

import com.synevik.caishen.acts.idioms.GuessIdiomActivity;

public class AnswerCheckTask extends TaskChain {
    public final String userAnswer;
    public final String correctAnswer;
    public final GuessIdiomActivity activity;

    public AnswerCheckTask(GuessIdiomActivity activity, String userAnswer, String correctAnswer) {
        this.activity = activity;
        this.userAnswer = userAnswer;
        this.correctAnswer = correctAnswer;
    }

    @Override
    public void dispatch(Object... objects) {
        // TextUtils.equals treats two nulls as equal, so a null answer matched against a null
        // expected answer still counts as correct.
        if (TextUtils.equals(userAnswer, correctAnswer)) {
            int coins = ConfigStore.getIdiomCoins(activity.getUsedTimes());
            next.dispatch(coins);
        } else {
            next.dispatch(0);
        }
    }
}
