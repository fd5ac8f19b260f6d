/*
 * ButterKnife binding for the rules dialog. The constructor looks up the content text, the confirm
 * image and the time text in the inflated view, then wires the confirm and cancel images to
 * viewClick through debouncing listeners. unbind reverses this exactly once, clearing fields and
 * listeners.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class TurntableActivityRuleDialog_ViewBinding implements Unbinder {
  public TurntableActivityRuleDialog target;

  public View ruleSureView;

  public View cancelView;

  public TurntableActivityRuleDialog_ViewBinding(TurntableActivityRuleDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, and the quoted description appears
    // in the message.
    target.ruleContentTv = Utils.findRequiredViewAsType(source, R.id.rule_content_tv, "field 'ruleContentTv'", TextView.class);
    View view;
    // The confirm image is both a bound field and a click target, so one lookup serves both, and
    // castView only checks its type.
    view = Utils.findRequiredView(source, R.id.rule_sure_iv, "field 'ruleSureIv' and method 'viewClick'");
    target.ruleSureIv = Utils.castView(view, R.id.rule_sure_iv, "field 'ruleSureIv'", ImageView.class);
    ruleSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.late_summer_time_tv, "field 'timeTv'", TextView.class);
    // The cancel image has no field. Only its view is kept, in cancelView, so that unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.late_summer_cancel_iv, "method 'viewClick'");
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
    TurntableActivityRuleDialog target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleContentTv = null;
    target.ruleSureIv = null;
    target.timeTv = null;

    ruleSureView.setOnClickListener(null);
    ruleSureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
