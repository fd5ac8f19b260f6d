package com.synevik.caishen.acts.turntable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.synevik.caishen.R;

/**
 * 红包广告弹窗: shows the image ad view it is given inside a red-packet frame, on a full-screen
 * background of the given colour. The close button dismisses it.
 */
public class TurntableRedPacketDialog extends Dialog {
    public RelativeLayout adContainer;

    public TurntableRedPacketDialog(Context context, int dimColor) {
        super(context, R.style.dialogNoBg);
        View view = View.inflate(context, R.layout.turntable_red_packet_dialog_layout, null);
        setContentView(view);
        // The given colour fills the whole window behind the frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(dimColor));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer = view.findViewById(R.id.red_packet_ad_container);
        view.findViewById(R.id.red_packet_close_iv).setOnClickListener(v -> dismiss());
    }

    public void setAdView(View adView) {
        // The container holds only one ad at a time. A view that still has another parent makes
        // addView throw IllegalStateException.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
