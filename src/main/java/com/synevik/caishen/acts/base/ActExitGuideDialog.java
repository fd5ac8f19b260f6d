package com.synevik.caishen.acts.base;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.synevik.caishen.R;
import com.synevik.caishen.activity.ScratchCardListActivity;
import com.synevik.caishen.acts.idioms.GuessIdiomActivity;

/**
 * Shown when a game screen is left: offers another game, or leaving. Either way the listener
 * marks the exit as confirmed and the screen is finished, so one press leaves it.
 */
public class ActExitGuideDialog extends Dialog {
    /**
     * Value of the "LAUNCH_FROM_NAME" extra of a game opened from this dialog.
     */
    public static final String LAUNCH_FROM_NAME = "ActExitGuideDialog";

    public interface Listener {
        void onExit(ActExitGuideDialog dialog);
    }

    public final Activity activity;
    /**
     * The game offered: 3 idiom, 4 scratch card.
     */
    public final int offeredType;
    public final Listener listener;

    /**
     * type is the game being left: 1 wheel, 3 idiom, 4 scratch card. Shows nothing and returns
     * false for a finishing screen or one that was itself opened from this dialog.
     */
    public static boolean showExitGuide(Activity activity, int type, Listener listener) {
        if (activity.isFinishing()
                || LAUNCH_FROM_NAME.equals(activity.getIntent().getStringExtra("LAUNCH_FROM_NAME"))) {
            return false;
        }
        new ActExitGuideDialog(activity, type == 3 ? 4 : 3, listener).show();
        return true;
    }

    public ActExitGuideDialog(Activity activity, int offeredType, Listener listener) {
        super(activity, R.style.dialogNoBg_dark);
        this.activity = activity;
        this.offeredType = offeredType;
        this.listener = listener;
        setContentView(R.layout.dialog_act_exit_guide_layout);
        ((TextView) findViewById(R.id.exit_guide_title_tv)).setText(offeredType == 4
                ? "刮刮卡也能赢金币, 去刮一张吧!" : "猜成语也能赢金币, 去玩一局吧!");
        findViewById(R.id.exit_guide_play_tv).setOnClickListener(v -> onPlayClick());
        findViewById(R.id.exit_guide_exit_tv).setOnClickListener(v -> onExitClick());
        setOnCancelListener(dialog -> onExitClick());
    }

    public void onPlayClick() {
        if (offeredType == 4) {
            ScratchCardListActivity.launch(activity, LAUNCH_FROM_NAME, "退出引导");
        } else {
            GuessIdiomActivity.startWithSource(activity, "退出引导", LAUNCH_FROM_NAME);
        }
        onExitClick();
    }

    public void onExitClick() {
        listener.onExit(this);
        dismiss();
        activity.finish();
    }
}
