/*
 * Finds the splash ad container in the layout and assigns it to SplashActivity's field, then sets
 * that field back to null in unbind, which throws if called a second time.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'splashAdContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashAdContainer = null;
  }
}
