/*
 * Looks up six required views in the source view and stores each, cast to its expected type, in a
 * public field of the GuessIdiomOpenRedPacketDialog; unbind later sets those fields back to null.
 * The binding holds the target until unbind, and unbind must run at most once, because a second
 * call finds the target already null and throws.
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

public class GuessIdiomOpenRedPacketDialog_ViewBinding implements Unbinder {
    public GuessIdiomOpenRedPacketDialog target;

    public GuessIdiomOpenRedPacketDialog_ViewBinding(GuessIdiomOpenRedPacketDialog target, View source) {
        this.target = target;

        target.countDownCloseBtn = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_count_down_btn, "field 'countDownCloseBtn'", ImageView.class);
        target.countDownTimeTv = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_count_down_time_tv, "field 'countDownTimeTv'", TextView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_fl_container, "field 'flContainer'", RelativeLayout.class);
        target.flLoadingPb = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_fl_loading_pb, "field 'flLoadingPb'", ProgressBar.class);
        target.getBtn = Utils.findRequiredViewAsType(source, R.id.gift_fl_ad_get_btn, "field 'getBtn'", ImageView.class);
        target.ivGet = Utils.findRequiredViewAsType(source, R.id.iv_get, "field 'ivGet'", ImageView.class);
    }

    @Override
    public void unbind() {
        GuessIdiomOpenRedPacketDialog target = this.target;
        // Clearing this.target before nulling the fields is what makes any later unbind call throw
        // IllegalStateException instead of touching the dialog again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countDownCloseBtn = null;
        target.countDownTimeTv = null;
        target.flContainer = null;
        target.flLoadingPb = null;
        target.getBtn = null;
        target.ivGet = null;
    }
}
