/*
 * Binds the box dialog's views by id and releases them again. The constructor fills the label and
 * the two image arrays on the target. It gives the six boxes and the close button debouncing
 * listeners that forward to viewClick, and keeps those seven views so unbind can detach them.
 * unbind clears the target's fields and its own; a second call throws IllegalStateException.
 */
package com.synevik.caishen.acts.dailyturntable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class DailyTurntableBoxCoinDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  public DailyTurntableBoxCoinDialog target;

  public View box1View;

  public View box2View;

  public View box3View;

  public View box4View;

  public View box5View;

  public View box6View;

  public View closeView;

  /**
   * Each required lookup throws if source lacks the id or the view has another type, so the layout
   * must contain every id used here.
   */
  public DailyTurntableBoxCoinDialog_ViewBinding(DailyTurntableBoxCoinDialog target, View source) {
    this.target = target;

    target.boxLeftTv = Utils.findRequiredViewAsType(source, R.id.box_left_times, "field 'boxLeftTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.box_1_iv, "method 'viewClick'");
    box1View = view;
    // The debouncing listener ignores a tap that arrives before the previous tap has been handled,
    // which keeps a fast double tap from running viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_2_iv, "method 'viewClick'");
    box2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_3_iv, "method 'viewClick'");
    box3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_4_iv, "method 'viewClick'");
    box4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_5_iv, "method 'viewClick'");
    box5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_6_iv, "method 'viewClick'");
    box6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The close button shares viewClick, which tells it apart by id.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'viewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Array order box_1 to box_6 gives indices 0 to 5. getBoxIndex returns the same order, and
    // hideBox relies on it to pair each box with its light. Required lookups never yield null, so
    // the filtered array keeps length 6.
    target.boxIvList = Utils.arrayFilteringNull(new ImageView[] {
        Utils.findRequiredViewAsType(source, R.id.box_1_iv, "field 'boxIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_2_iv, "field 'boxIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_3_iv, "field 'boxIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_4_iv, "field 'boxIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_5_iv, "field 'boxIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_6_iv, "field 'boxIvList'", ImageView.class)
    });
    target.lightIvList = Utils.arrayFilteringNull(new ImageView[] {
        Utils.findRequiredViewAsType(source, R.id.light_1_iv, "field 'lightIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.light_2_iv, "field 'lightIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.light_3_iv, "field 'lightIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.light_4_iv, "field 'lightIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.light_5_iv, "field 'lightIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.light_6_iv, "field 'lightIvList'", ImageView.class)
    });
  }

  @Override
  public void unbind() {
    DailyTurntableBoxCoinDialog target = this.target;
    // target is nulled on the first call, so this rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxLeftTv = null;
    target.boxIvList = null;
    target.lightIvList = null;

    // Removing the listeners stops the views from reaching the dialog through them.
    box1View.setOnClickListener(null);
    box1View = null;
    box2View.setOnClickListener(null);
    box2View = null;
    box3View.setOnClickListener(null);
    box3View = null;
    box4View.setOnClickListener(null);
    box4View = null;
    box5View.setOnClickListener(null);
    box5View = null;
    box6View.setOnClickListener(null);
    box6View = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
