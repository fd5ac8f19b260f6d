/*
 * Fills WokenUpAppliedDialog's lightIv and sends debounced clicks on the cancel action view to
 * viewClick. unbind clears the field and the listener, and it can run only once.
 */
package com.synevik.caishen.view.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class WokenUpAppliedDialog_ViewBinding implements Unbinder {
  public WokenUpAppliedDialog target;

  public View cancelActionView;

  public WokenUpAppliedDialog_ViewBinding(final WokenUpAppliedDialog target, View source) {
    this.target = target;

    View view;
    target.lightIv = Utils.findRequiredViewAsType(source, R.id.light_iv, "field 'lightIv'", ImageView.class);
    // Throws if the layout lacks cancel_action. The view is kept so unbind can later remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel_action, "method 'viewClick'");
    cancelActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WokenUpAppliedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightIv = null;

    cancelActionView.setOnClickListener(null);
    cancelActionView = null;
  }
}
