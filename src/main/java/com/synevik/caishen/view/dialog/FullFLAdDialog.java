/*
 * Shows a full-screen dialog that cannot be cancelled, fills the window, and paints a background
 * view in a chosen color. A click on the count-down button runs tryClose, which hands off to
 * dismissIfAllowed, where an optional DismissInterceptor can veto the close. Callers set
 * countDownFinished and dismissInterceptor from outside, and the constructor binds the views from
 * the layout.
 */
package com.synevik.caishen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;

public class FullFLAdDialog extends Dialog {

    public Context context;
    // Returns true when the dialog may be dismissed.
    public static interface DismissInterceptor{
        /**
         * Asked on every close attempt. Returning false leaves the dialog shown, and nothing in
         * this class retries the close.
         */
        public boolean shouldDismiss(FullFLAdDialog dialog);
    }
    public DismissInterceptor dismissInterceptor;
    /**
     * Set from outside this class and read by tryClose.
     */
    public boolean countDownFinished = false;;
    public FullFLAdDialog(Context context) {
        // The background view defaults to white.
        this(context, Color.WHITE);
    }

    @BindView(R.id.full_ad_container_rl)
    public RelativeLayout fullAdContainerRl;

    @BindView(R.id.full_ad_bg_view)
    public View bgView;

    @BindView(R.id.full_ad_count_down_btn)
    public ImageView fullAdCountDownBtn;

    @BindView(R.id.full_ad_count_down_rl)
    public RelativeLayout fullAdCountDownRl;

    @BindView(R.id.full_ad_count_down_time_tv)
    public TextView fullAdCountDownTimeTv;

    public final void tryClose(){
        if (countDownFinished){
            dismissIfAllowed();
        }else {
            dismissIfAllowed();
        }
    }
    public final void dismissIfAllowed(){
        // With no interceptor the dialog always closes. With one, the interceptor's answer
        // decides.
        if (dismissInterceptor!=null){
            boolean allow = dismissInterceptor.shouldDismiss(this);
            if (allow){
                dismiss();
            }
        }else {
            dismiss();
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.full_ad_count_down_btn)
    public void onCountDownClosedAction(){
        tryClose();
    }

    public FullFLAdDialog(Context context, int bgColor) {
        // Applies the dialogNoBg style as the theme.
        this(context, R.style.dialogNoBg, bgColor);
    }

    public FullFLAdDialog(Context context, int theme, int bgColor) {
        super(context, theme);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_full_fl_ad_layout, null);
        // Fills the annotated fields from the inflated view itself, so bgView can be used only
        // after this call, which is why the color is applied last.
        ButterKnife.bind(this, view);
        setContentView(view);
        // The window gets a black background and matches its parent in both directions, so the
        // dialog covers the screen.
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Neither the back key nor a tap outside closes it, so in this class the count-down button
        // is the only way to close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bgView.setBackgroundColor(bgColor);
    }
}
