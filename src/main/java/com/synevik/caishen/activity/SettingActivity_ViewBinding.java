/*
 * Binds SettingActivity's views from an inflated layout, wires its clickable rows to the
 * activity's click handlers, and undoes both in unbind. The constructor looks up each required
 * view by id and assigns the two activity fields. It also keeps every clicked view in its own
 * field so unbind can detach that view's listener later. Listeners are debounced: all but the back
 * button forward the clicked view to onViewClicked(View), while back calls the no-argument
 * overload. unbind works once, and a second call throws.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  public SettingActivity target;

  /**
   * Each ...View field keeps a view that got a listener, because only settingSafeLayout is also
   * stored on the activity and unbind needs all of them.
   */
  public View settingSafeLayoutView;

  public View backView;

  public View settingAboutLayoutView;

  public View settingCheckLayoutView;

  public View settingProxyLayoutView;

  public View settingUserLayoutView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or has another
    // type, so a layout change shows up at bind time rather than as a later null.
    target.settingCurrentVersion = Utils.findRequiredViewAsType(source, R.id.setting_current_version, "field 'settingCurrentVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_safe_layout, "field 'settingSafeLayout' and method 'onViewClicked'");
    // castView checks the already-found view against RelativeLayout, so one lookup serves both the
    // field and the click listener.
    target.settingSafeLayout = Utils.castView(view, R.id.setting_safe_layout, "field 'settingSafeLayout'", RelativeLayout.class);
    settingSafeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back has no activity field, only a click binding, and its listener calls the parameterless
    // onViewClicked overload, unlike the other rows.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_layout, "method 'onViewClicked'");
    settingAboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_check_layout, "method 'onViewClicked'");
    settingCheckLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_proxy_layout, "method 'onViewClicked'");
    settingProxyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_user_layout, "method 'onViewClicked'");
    settingUserLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind; target is read into a local first so the activity fields can
    // still be cleared after the shared reference is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingCurrentVersion = null;
    target.settingSafeLayout = null;

    // Listeners are detached before the view references are dropped, so the anonymous listeners,
    // which capture target, stop holding the activity.
    settingSafeLayoutView.setOnClickListener(null);
    settingSafeLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingAboutLayoutView.setOnClickListener(null);
    settingAboutLayoutView = null;
    settingCheckLayoutView.setOnClickListener(null);
    settingCheckLayoutView = null;
    settingProxyLayoutView.setOnClickListener(null);
    settingProxyLayoutView = null;
    settingUserLayoutView.setOnClickListener(null);
    settingUserLayoutView = null;
  }
}
