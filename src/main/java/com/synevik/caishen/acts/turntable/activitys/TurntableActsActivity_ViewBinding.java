/*
 * Looks up the required RecyclerView in the source view and stores it in a TurntableActsActivity's
 * recyclerView field. unbind nulls that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.synevik.caishen.acts.turntable.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import butterknife.internal.Utils;

public class TurntableActsActivity_ViewBinding implements Unbinder {
    public TurntableActsActivity target;

    public TurntableActsActivity_ViewBinding(TurntableActsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TurntableActsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
