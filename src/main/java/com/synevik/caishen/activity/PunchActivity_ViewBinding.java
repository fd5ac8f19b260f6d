package com.synevik.caishen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.synevik.caishen.R;
import com.synevik.caishen.view.HorizontalProgressView;

import e.c.b;
import e.c.c_2;

/**
 * Binds the box images, progress views and list, and wires the back button to viewClick.
 */
public class PunchActivity_ViewBinding implements Unbinder {
    public PunchActivity target;
    public View backView;

    public PunchActivity_ViewBinding(PunchActivity punchActivity, View view) {
        this.target = punchActivity;
        punchActivity.boxLightIv = c_2.d(view, R.id.box_light_iv, "field 'boxLightIv'", ImageView.class);
        punchActivity.boxTipIv = c_2.d(view, R.id.box_tip_iv, "field 'boxTipIv'", ImageView.class);
        punchActivity.progressNumTv = c_2.d(view, R.id.progress_num_tv, "field 'progressNumTv'", TextView.class);
        punchActivity.progressView = c_2.d(view, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
        punchActivity.recyclerView = c_2.d(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View clickView = c_2.c(view, R.id.back_iv, "method 'viewClick'");
        this.backView = clickView;
        clickView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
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
            // The click listener is removed before the reference is dropped, so the view no longer
            // points at the activity.
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        // A second unbind throws, because the target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
