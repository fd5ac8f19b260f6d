/*
 * Wires PunchActivity's five bound views from the root view and forwards back-button clicks to
 * viewClick. Every field lookup is required, so a layout missing one of these ids fails when the
 * binding is built. The back view is kept so unbind can remove its listener. unbind clears the
 * fields, detaches that listener and releases the target. A second unbind finds no target and
 * throws IllegalStateException instead of clearing again.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.synevik.caishen.R;
import com.synevik.caishen.view.HorizontalProgressView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PunchActivity_ViewBinding implements Unbinder {
    public PunchActivity target;
    public View backView;

    public PunchActivity_ViewBinding(PunchActivity punchActivity, View view) {
        this.target = punchActivity;
        punchActivity.boxLightIv = Utils.findRequiredViewAsType(view, R.id.box_light_iv, "field 'boxLightIv'", ImageView.class);
        punchActivity.boxTipIv = Utils.findRequiredViewAsType(view, R.id.box_tip_iv, "field 'boxTipIv'", ImageView.class);
        punchActivity.progressNumTv = Utils.findRequiredViewAsType(view, R.id.progress_num_tv, "field 'progressNumTv'", TextView.class);
        punchActivity.progressView = Utils.findRequiredViewAsType(view, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
        punchActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View clickView = Utils.findRequiredView(view, R.id.back_iv, "method 'viewClick'");
        this.backView = clickView;
        // The debouncing listener ignores rapid repeat clicks, so viewClick does not run twice for
        // one quick double tap.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                punchActivity.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PunchActivity punchActivity = this.target;
        if (punchActivity != null) {
            this.target = null;
            punchActivity.boxLightIv = null;
            punchActivity.boxTipIv = null;
            punchActivity.progressNumTv = null;
            punchActivity.progressView = null;
            punchActivity.recyclerView = null;
            // The listener is removed before the reference is dropped, so the back view no longer
            // holds the activity through the anonymous class.
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
