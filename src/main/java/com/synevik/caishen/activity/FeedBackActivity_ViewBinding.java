/*
 * ButterKnife binding for FeedBackActivity. It fills the two input fields and sends taps on the
 * back and submit views to their handlers, keeping both views so unbind can remove the listeners.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    public FeedBackActivity target;

    public View backView;

    public View submitView;

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or not a TextView, so a broken layout fails as
        // soon as binding starts.
        target.feedBackEditText = Utils.findRequiredViewAsType(source, R.id.feedback_edit_text, "field 'feedBackEditText'", TextView.class);
        target.contractEditText = Utils.findRequiredViewAsType(source, R.id.contract_edit_text, "field 'contractEditText'", TextView.class);
        // The local view variable is reused for both clickable views. Each one is also stored in
        // its own field because unbind needs them.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackIvClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackIvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
        submitView = view;
        // Debouncing means a fast double tap on submit runs the checks and toasts once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedBackEditText = null;
        target.contractEditText = null;

        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
