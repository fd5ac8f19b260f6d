/*
 * Fills FullFLAdDialog's five view fields from the inflated layout and sends clicks on the
 * count-down button to onCountDownClosedAction. unbind clears those fields and the listener. Only
 * the button gets a listener, and its view is kept here so unbind can detach it.
 */
package com.synevik.caishen.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class FullFLAdDialog_ViewBinding implements Unbinder {
  public FullFLAdDialog target;

  public View countDownBtnView;

  public FullFLAdDialog_ViewBinding(final FullFLAdDialog target, View source) {
    this.target = target;

    View view;
    target.bgView = Utils.findRequiredView(source, R.id.full_ad_bg_view, "field 'bgView'");
    target.fullAdContainerRl = Utils.findRequiredViewAsType(source, R.id.full_ad_container_rl, "field 'fullAdContainerRl'", RelativeLayout.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is an ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.full_ad_count_down_btn, "field 'fullAdCountDownBtn' and method 'onCountDownClosedAction'");
    target.fullAdCountDownBtn = Utils.castView(view, R.id.full_ad_count_down_btn, "field 'fullAdCountDownBtn'", ImageView.class);
    countDownBtnView = view;
    // The listener is debounced, so a quick double tap makes only one close attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountDownClosedAction();
      }
    });
    target.fullAdCountDownRl = Utils.findRequiredViewAsType(source, R.id.full_ad_count_down_rl, "field 'fullAdCountDownRl'", RelativeLayout.class);
    target.fullAdCountDownTimeTv = Utils.findRequiredViewAsType(source, R.id.full_ad_count_down_time_tv, "field 'fullAdCountDownTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FullFLAdDialog target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any later use of them on the dialog throws a
    // NullPointerException.
    target.bgView = null;
    target.fullAdContainerRl = null;
    target.fullAdCountDownBtn = null;
    target.fullAdCountDownRl = null;
    target.fullAdCountDownTimeTv = null;

    countDownBtnView.setOnClickListener(null);
    countDownBtnView = null;
  }
}
