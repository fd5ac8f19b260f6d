package app.reward;

import android.text.TextUtils;

import com.synevik.caishen.acts.idioms.GuessIdiomActivity;

public class IdiomStreakTask extends TaskChain {
    public final String userAnswer;
    public final String answer;
    public final GuessIdiomActivity activity;

    public IdiomStreakTask(GuessIdiomActivity activity, String answerA, String answerB) {
        this.activity = activity;
        userAnswer = answerA;
        answer = answerB;
    }

    @Override
    public void dispatch(Object... objects) {
        if (TextUtils.equals(userAnswer, answer)) {
            activity.saveCorrectAnswer(objects[1] + "");
        }

        int countAll = activity.countCorrectFrom((Integer) objects[1]);
        activity.tvContinueCorrectTimes.setText("连续答对："+countAll+"题");

        next.dispatch(objects[0], countAll);
    }

}
