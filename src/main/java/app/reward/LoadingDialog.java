/*
 * Builds a loading dialog entirely in code. It is a 150dp square card, half-transparent black with
 * 4dp corners, holding a white cube-grid spinner with a white message below it. create stores the
 * message, and onCreate builds the views only when the dialog is first shown, so the text is read
 * once at that point. Back presses and outside touches are both disabled, so the caller has to
 * dismiss it.
 */
package app.reward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.synevik.caishen.R;

import app.util.DisplayUtils;

public class LoadingDialog extends Dialog {

    /**
     * Read only while the views are built, so setting it after the first show does not change the
     * text.
     */
    public String message;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    @SuppressWarnings("SameParameterValue")
    public static LoadingDialog create(@NonNull Context context, String message) {
        LoadingDialog progressDialog = new LoadingDialog(context);
        progressDialog.message = message;
        return progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // built here so the message set by create() is shown
        initDialog(getContext());
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Centres the card in a horizontal LinearLayout. Its width and height are set after addView,
     * because only then does the card have LayoutParams to change.
     */
    public final View buildContainer(Context context) {

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        View loadingView = buildLoadingView(context);
        layout.addView(loadingView);
        loadingView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        loadingView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        return layout;
    }

    /**
     * Nesting is CardView, then RelativeLayout, then a vertical LinearLayout holding the spinner
     * above the text.
     */
    public final View buildLoadingView(Context context) {

        CardView cv = new CardView(context);
        RelativeLayout rl = new RelativeLayout(context);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);

        SpinKitView pv = new SpinKitView(context);
        Sprite vd = SpriteFactory.create(Style.CUBE_GRID);
        pv.setIndeterminateDrawable(vd);
        pv.setColor(Color.WHITE);
        ll.addView(pv);

        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        ll.addView(tv);

        ((LinearLayout.LayoutParams)tv.getLayoutParams()).setMargins(0, DisplayUtils.dpToPx(context, 16), 0, 0);

        rl.addView(ll);

        // Alpha 0x80 is 128 of 255, so this is about 50% black behind the spinner and text.
        rl.setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00));

        ((RelativeLayout.LayoutParams)ll.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // The card stays transparent and flat; it only supplies the 4dp rounded outline around the
        // tinted RelativeLayout.
        cv.setCardBackgroundColor(Color.TRANSPARENT);
        cv.setCardElevation(0);
        cv.setRadius(DisplayUtils.dpToPx(context, 4));

        cv.addView(rl);

        // Fixed 150dp square, set after addView since the view has no params before it is added.
        rl.getLayoutParams().width = DisplayUtils.dpToPx(context, 150);
        rl.getLayoutParams().height  = DisplayUtils.dpToPx(context, 150);

        return cv;

    }

    /**
     * Called from onCreate. Sets the built tree as content, sizes the window to wrap it, and
     * blocks both outside touches and back from closing it.
     */
    public final void initDialog(Context context) {
        setContentView(buildContainer(context));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
