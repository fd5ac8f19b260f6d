/*
 * Dialog that shows the logout-account layout centred, full width and as tall as its content, and
 * closes when the view with id close is tapped. onCreate sets the content view before it sizes the
 * window and binds the button, because findViewById needs the inflated layout.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.synevik.caishen.R;

public class LogoutAccountDialog extends Dialog {

    public LogoutAccountDialog(Context context) {
        this(context,0);
    }

    public LogoutAccountDialog(Context context, int themeResId) {
        super(context, R.style.dialogNoBg);
    }

    public final void setupWindow() {
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.color.design_default_color_background);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed params must be written back with setAttributes for the new width and height
        // to apply.
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    public void onCloseClick(View v){
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout_account_layout);
        setupWindow();
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
    }
}
