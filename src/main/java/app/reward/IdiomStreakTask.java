/*
 * Chain step that records a correct idiom answer, shows the updated consecutive-correct count, and
 * passes the first argument on together with that count.
 */
package app.reward;

import android.text.TextUtils;

import com.synevik.caishen.acts.idioms.GuessIdiomActivity;

public class IdiomStreakTask extends TaskChain {
    public final String correctAnswer;
    public final String userAnswer;
    public final GuessIdiomActivity activity;

    public IdiomStreakTask(GuessIdiomActivity activity, String correctAnswer, String userAnswer) {
        this.activity = activity;
        this.correctAnswer = correctAnswer;
        this.userAnswer = userAnswer;
    }

    /**
     * Needs at least two arguments, with objects[1] an Integer: it is saved as text when the
     * answer is correct and passed to countCorrectFrom.
     */
    @Override
    public void dispatch(Object... objects) {
        if (TextUtils.equals(correctAnswer, userAnswer)) {
            activity.saveCorrectAnswer(objects[1] + "");
        }

        int countAll = activity.countCorrectFrom((Integer) objects[1]);
        activity.tvContinueCorrectTimes.setText("连续答对："+countAll+"题");

        next.dispatch(objects[0], countAll);
    }

}
