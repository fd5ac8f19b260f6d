/*
 * Binds the withdrawal screen's views into WithdrawActivity fields and gives each clickable view
 * its own debounced listener that forwards to onViewClicked(View), which dispatches on the view
 * id. Each clicked view is also kept here so unbind can remove its listener. The submit button has
 * no activity field and exists only in this class. unbind clears the eight activity fields,
 * detaches the seven listeners, and throws if the bindings were already cleared.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  public WithdrawActivity target;

  public View backView;

  public View readView;

  public View withDraw20View;

  public View withDraw50View;

  public View withDraw100View;

  /**
   * The agreement text also forwards clicks to onViewClicked, but its id has no case in that
   * switch, so such a tap matches nothing there.
   */
  public View withdrawAgreeUrlView;

  /**
   * The submit button is bound only for clicks; the activity holds no field for it.
   */
  public View withDrawDrawView;

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // One findRequiredView result serves both the field cast and the listener, so each id is
    // looked up once.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which keeps a double tap from
    // toggling the agreement twice or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read, "field 'read' and method 'onViewClicked'");
    target.read = Utils.castView(view, R.id.read, "field 'read'", ImageView.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withDraw_100, "field 'withDraw100' and method 'onViewClicked'");
    target.withDraw100 = Utils.castView(view, R.id.withDraw_100, "field 'withDraw100'", LinearLayout.class);
    withDraw100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withDraw_20, "field 'withDraw20' and method 'onViewClicked'");
    target.withDraw20 = Utils.castView(view, R.id.withDraw_20, "field 'withDraw20'", LinearLayout.class);
    withDraw20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withDraw_50, "field 'withDraw50' and method 'onViewClicked'");
    target.withDraw50 = Utils.castView(view, R.id.withDraw_50, "field 'withDraw50'", LinearLayout.class);
    withDraw50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found with findRequiredViewAsType and get no listener.
    target.withDrawMoneyTextView = Utils.findRequiredViewAsType(source, R.id.with_draw_money_textView, "field 'withDrawMoneyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_agree_url, "field 'withdrawAgreeUrl' and method 'onViewClicked'");
    target.withdrawAgreeUrl = Utils.castView(view, R.id.withdraw_agree_url, "field 'withdrawAgreeUrl'", TextView.class);
    withdrawAgreeUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.withdrawTotalMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_total_money, "field 'withdrawTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.with_draw_draw, "method 'onViewClicked'");
    withDrawDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // Throws on a second call; the local copy lets the activity fields be cleared after
    // this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.read = null;
    target.withDraw100 = null;
    target.withDraw20 = null;
    target.withDraw50 = null;
    target.withDrawMoneyTextView = null;
    target.withdrawAgreeUrl = null;
    target.withdrawTotalMoney = null;

    // Listeners are removed through the views stored here, since the activity fields were just
    // nulled and the submit button never had one.
    backView.setOnClickListener(null);
    backView = null;
    readView.setOnClickListener(null);
    readView = null;
    withDraw100View.setOnClickListener(null);
    withDraw100View = null;
    withDraw20View.setOnClickListener(null);
    withDraw20View = null;
    withDraw50View.setOnClickListener(null);
    withDraw50View = null;
    withdrawAgreeUrlView.setOnClickListener(null);
    withdrawAgreeUrlView = null;
    withDrawDrawView.setOnClickListener(null);
    withDrawDrawView = null;
  }
}
