/*
 * Fills MakeUpDialog's contentTv and lightIv from the layout and sends clicks on the makeup text
 * and the close image to viewClick. Both clickable views are kept here so unbind can detach their
 * listeners. unbind also clears the two dialog fields, and it may run only once.
 */
package com.synevik.caishen.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class MakeUpDialog_ViewBinding implements Unbinder {
  public MakeUpDialog target;

  public View makeupView;

  public View closeView;

  public MakeUpDialog_ViewBinding(final MakeUpDialog target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.lightIv = Utils.findRequiredViewAsType(source, R.id.light_iv, "field 'lightIv'", ImageView.class);
    // Found as a plain View because only a click listener is attached, not a typed field.
    view = Utils.findRequiredView(source, R.id.makeup_tv, "method 'viewClick'");
    makeupView = view;
    // The listener is debounced, so taps in quick succession call viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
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
    MakeUpDialog target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.lightIv = null;

    makeupView.setOnClickListener(null);
    makeupView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
