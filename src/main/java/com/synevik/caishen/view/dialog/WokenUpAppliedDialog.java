/*
 * Declares an abstract dialog with a light image and a viewClick handler bound to the cancel
 * action view, which subclasses supply.
 */
package com.synevik.caishen.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synevik.caishen.R;

public abstract class WokenUpAppliedDialog extends Dialog {
  @BindView(R.id.light_iv)
  public ImageView lightIv;

  @OnClick(R.id.cancel_action)
  public abstract void viewClick(View view);

  protected WokenUpAppliedDialog() {
    super(null);
  }
}
