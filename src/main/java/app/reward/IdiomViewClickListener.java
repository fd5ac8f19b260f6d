/*
 * Forwards each click to GuessIdiomView.onAnswerClicked, passing the clicked view, so one listener
 * can serve several answer views.
 */
package app.reward;

import android.view.View;

import com.synevik.caishen.acts.idioms.GuessIdiomView;

public final class IdiomViewClickListener implements View.OnClickListener {

    public final GuessIdiomView view;

    public IdiomViewClickListener(GuessIdiomView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.onAnswerClicked(view);
    }
}
