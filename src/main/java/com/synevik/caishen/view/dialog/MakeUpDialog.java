/*
 * Declares an abstract dialog with a content text, a light image, and one viewClick handler bound
 * to both the makeup text and the close image, which subclasses must implement.
 */
package com.synevik.caishen.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synevik.caishen.R;

public abstract class MakeUpDialog extends Dialog {
  @BindView(R.id.content_tv)
  public TextView contentTv;

  @BindView(R.id.light_iv)
  public ImageView lightIv;

  /**
   * Both ids reach this one method, so an implementation must check view.getId() to tell the two
   * views apart.
   */
  @OnClick({R.id.makeup_tv, R.id.close_iv})
  public abstract void viewClick(View view);

  protected MakeUpDialog() {
    super(null);
  }
}
