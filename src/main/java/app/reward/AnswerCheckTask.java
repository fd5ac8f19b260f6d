package app.reward;

import android.text.TextUtils;

import com.synevik.caishen.acts.idioms.GuessIdiomActivity;

public class AnswerCheckTask extends TaskChain {
    public final String userAnswer;
    public final String answer;
    public final GuessIdiomActivity activity;

    public AnswerCheckTask(GuessIdiomActivity activity, String answerA, String answerB) {
        this.activity = activity;
        userAnswer = answerA;
        answer = answerB;
    }

    @Override
    public void dispatch(Object... objects) {
        if (TextUtils.equals(userAnswer, answer)) {
            int index = ConfigStore.getIdiomCoins(activity.getUsedTimes());
            next.dispatch(index);
        } else {
            next.dispatch(0);
        }
    }
}
