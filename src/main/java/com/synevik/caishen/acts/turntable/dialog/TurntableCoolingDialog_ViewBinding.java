/*
 * ButterKnife binding for the cooling dialog. It fills the ad container and countdown text fields
 * and sends cancel-image clicks to viewClick through a debouncing listener. unbind clears all of
 * them exactly once.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.view.TimerTextView;

public class TurntableCoolingDialog_ViewBinding implements Unbinder {
  public TurntableCoolingDialog target;

  public View cancelView;

  public TurntableCoolingDialog_ViewBinding(TurntableCoolingDialog target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.get_lottery_ad_container, "field 'adContainer'", RelativeLayout.class);
    // The layout view must really be a TimerTextView, or this typed lookup throws.
    target.countDownTimeTv = Utils.findRequiredViewAsType(source, R.id.count_down_time_tv, "field 'countDownTimeTv'", TimerTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.get_lottery_cancel_iv, "method 'viewClick'");
    // The cancel image has no field. It is kept here only so that unbind can detach its listener.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TurntableCoolingDialog target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.countDownTimeTv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
