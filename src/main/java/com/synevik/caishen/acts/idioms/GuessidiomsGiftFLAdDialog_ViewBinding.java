/*
 * Looks up seven required views in the source view and stores each, cast to its expected type, in
 * the matching field of a GuessidiomsGiftFLAdDialog. unbind sets every one of those fields and the
 * binding's own target reference to null, and throws IllegalStateException if it is called a
 * second time.
 */
package com.synevik.caishen.acts.idioms;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import butterknife.internal.Utils;

public class GuessidiomsGiftFLAdDialog_ViewBinding implements Unbinder {
    public GuessidiomsGiftFLAdDialog target;

    /**
     * findRequiredViewAsType fails when an id is absent from source or the view has another type,
     * and names the field in its message, so the layout must hold all seven ids with matching view
     * types.
     */
    public GuessidiomsGiftFLAdDialog_ViewBinding(GuessidiomsGiftFLAdDialog target, View source) {
        this.target = target;

        target.countDownCloseBtn = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_count_down_btn, "field 'countDownCloseBtn'", ImageView.class);
        target.countDownTimeTv = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_count_down_time_tv, "field 'countDownTimeTv'", TextView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_fl_container, "field 'flContainer'", RelativeLayout.class);
        target.flLoadingPb = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_fl_loading_pb, "field 'flLoadingPb'", ProgressBar.class);
        target.getBtn = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_get_btn, "field 'getBtn'", ImageView.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_header, "field 'headerImage'", ImageView.class);
        target.lightImageBg = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_light_ng, "field 'lightImageBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        GuessidiomsGiftFLAdDialog target = this.target;
        // Checking and clearing target first is what limits unbind to a single call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countDownCloseBtn = null;
        target.countDownTimeTv = null;
        target.flContainer = null;
        target.flLoadingPb = null;
        target.getBtn = null;
        target.headerImage = null;
        target.lightImageBg = null;
    }
}
