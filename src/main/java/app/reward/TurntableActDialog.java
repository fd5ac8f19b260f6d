/*
 * Shows a dialog for one turntable activity, with a background and a close image whose file names
 * come from that activity's TurntableCloudConfig. It also shows a text passed in through setTime.
 * The window is centred at 85% of the screen width. Outside touches do not close it, but the close
 * image does.
 */
package app.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;

import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;

public class TurntableActDialog extends Dialog {
    public String description;
    public String activityId;

    public TurntableActDialog(Context c, String activityId) {
        this(c, 0, activityId);
    }

    public TurntableActDialog(Context c, int themeResId, String activityId) {
        super(c, themeResId);
        this.activityId = activityId;
    }

    /**
     * Strips .png from the configured name and looks it up among this app's mipmap resources, so
     * bg_x.png looks up mipmap bg_x. A name with no match yields 0.
     */
    public int getImageResId(String imageName) {
        Context context  = getContext();
        return context.getResources().getIdentifier(imageName.replace(".png", ""), "mipmap", context.getPackageName());
    }

    /**
     * Returns this for chaining. It must be called before the first show, since onCreate copies
     * description into the text view once.
     */
    public TurntableActDialog setTime(String description) {
        this.description = description;
        return this;
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.design_default_color_background);
        WindowManager.LayoutParams params = window.getAttributes();
        // 85% of the screen width: a 1080px-wide display gives 918px, while the height wraps the
        // content.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.turntable_act_dialog_layout);
        // The same cancel view also receives the close image below, so tapping that image
        // dismisses the dialog.
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());

        ImageView iv1 = findViewById(R.id.bg);
        ImageView iv2 = findViewById(R.id.cancel);

        TurntableCloudConfig turntableCloudConfig = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        // Without a config, the images from the layout itself stay in place.
        if (turntableCloudConfig != null) {
            Glide.with(iv1).load(getImageResId(turntableCloudConfig.dialogNotStartBgUrl)).into(iv1);

            Glide.with(iv2).load(getImageResId(turntableCloudConfig.dialogNotStartBtnUrl)).into(iv2);
        }

        TextView tv = findViewById(R.id.start_time_desc);
        tv.setText(description);

        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        setupWindow();
    }
}
