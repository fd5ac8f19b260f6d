/*
 * Assigns QaActivity's container from the root view and forwards back-icon clicks to viewClick
 * through a debouncing listener. unbind, reached through the Unbinder that QaActivity keeps and
 * releases in onDestroy, clears the container, detaches the back listener and releases the target.
 * A second call throws.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QaActivity_ViewBinding implements Unbinder {
    public QaActivity target;
    public View backView;

    public QaActivity_ViewBinding(QaActivity qaActivity, View view) {
        this.target = qaActivity;
        qaActivity.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", RelativeLayout.class);
        // The back view is kept in a field so unbind can remove the click listener it registers
        // here.
        View clickView = Utils.findRequiredView(view, R.id.back_iv, "method 'viewClick'");
        this.backView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                qaActivity.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        QaActivity qaActivity = this.target;
        // Only the first unbind finds a target; later calls throw instead of clearing twice.
        if (qaActivity != null) {
            this.target = null;
            qaActivity.container = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
