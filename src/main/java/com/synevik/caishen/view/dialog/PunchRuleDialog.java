/*
 * Declares an abstract dialog with a content text and a viewClick handler bound to the close
 * image, which subclasses implement.
 */
package com.synevik.caishen.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synevik.caishen.R;

public abstract class PunchRuleDialog extends Dialog {
  @BindView(R.id.content_tv)
  public TextView contentTv;

  @OnClick(R.id.close_iv)
  public abstract void viewClick(View view);

  protected PunchRuleDialog() {
    super(null);
  }
}
