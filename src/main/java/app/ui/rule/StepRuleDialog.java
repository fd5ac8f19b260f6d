/*
 * Dialog that shows a rule text with a close button, centred and as wide as the screen. The
 * constructor sets the content view before styling the window and before looking up the close and
 * text views. Calling findViewById on a dialog only finds views after its layout is set.
 */
package app.ui.rule;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synevik.caishen.R;

public class StepRuleDialog extends Dialog {
    public StepRuleDialog(Context context, String rule) {
        this(context, 0, rule);
    }

    public StepRuleDialog(Context context, int themeResId, String rule) {
        // The themeResId argument is not passed on; the dialogNoBg style is applied whichever
        // constructor is used.
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.dialog_step_rule_layout);
        applyWindowStyle();
        findViewById(R.id.close).setOnClickListener(v -> onCloseClick(v));
        TextView ruleView = findViewById(R.id.tv_rule);
        // A null or empty rule keeps the text the layout defines.
        if (!TextUtils.isEmpty(rule)) {
            ruleView.setText(rule);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Width matches the parent and height wraps the content, so the dialog spans the screen and
     * grows with the rule text.
     */
    public final void applyWindowStyle() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.design_default_color_background);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
