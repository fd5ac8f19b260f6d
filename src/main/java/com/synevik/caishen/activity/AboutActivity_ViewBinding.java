/*
 * ButterKnife binding for AboutActivity. It fills the version TextView and sends taps on the back
 * icon to onBackIvClicked, and unbind later reverses both.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public View backView;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, so a layout
        // change fails when binding rather than later.
        target.aboutVersionTv = Utils.findRequiredViewAsType(source, R.id.about_version_tv, "field 'aboutVersionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackIvClicked'");
        backView = view;
        // DebouncingOnClickListener drops repeated taps that arrive within the same frame, so
        // finish is not called twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackIvClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutVersionTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
