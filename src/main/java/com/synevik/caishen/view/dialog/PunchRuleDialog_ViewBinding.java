/*
 * Fills PunchRuleDialog's contentTv and sends debounced clicks on the close image to viewClick.
 * unbind clears the field and the listener, and it throws if called twice.
 */
package com.synevik.caishen.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class PunchRuleDialog_ViewBinding implements Unbinder {
  public PunchRuleDialog target;

  public View closeView;

  public PunchRuleDialog_ViewBinding(final PunchRuleDialog target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // Kept in closeView so unbind removes the listener from this same view. A missing close_iv
    // makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'viewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PunchRuleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
