/*
 * Declares seven view fields for a dialog, each tied by @BindView to a layout id. The binding
 * class assigns them and unbind clears them, so they are null before binding and after unbinding.
 */
package com.synevik.caishen.acts.idioms;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.synevik.caishen.R;

/**
 * Dialog whose fields are filled by butterknife through GuessidiomsGiftFLAdDialog_ViewBinding. The
 * constructor passes the caller's context to Dialog.
 */
public class GuessidiomsGiftFLAdDialog extends Dialog {
    @BindView(R.id.gift_fl_ad_count_down_btn)
    public ImageView countDownCloseBtn;
    @BindView(R.id.gift_fl_ad_count_down_time_tv)
    public TextView countDownTimeTv;
    @BindView(R.id.gift_fl_ad_fl_container)
    public RelativeLayout flContainer;
    @BindView(R.id.gift_fl_ad_fl_loading_pb)
    public ProgressBar flLoadingPb;
    @BindView(R.id.gift_fl_ad_get_btn)
    public ImageView getBtn;
    @BindView(R.id.gift_fl_ad_header)
    public ImageView headerImage;
    @BindView(R.id.gift_fl_ad_light_ng)
    public ImageView lightImageBg;

    /**
     * Protected, so only subclasses and classes in this package can create the dialog.
     */
    protected GuessidiomsGiftFLAdDialog(Context context) {
        super(context);
    }

}
