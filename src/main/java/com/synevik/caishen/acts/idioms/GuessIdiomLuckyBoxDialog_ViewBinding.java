/*
 * Connects GuessIdiomLuckyBoxDialog to its inflated layout. It looks up the label, the header, six
 * boxes and six lights by id, stores them in the dialog's fields, and routes taps on the boxes and
 * the close button to viewClick. Required lookups fail at construction if an id is missing from
 * the layout, so the dialog's fields are non-null once binding finishes. unbind reverses this
 * once, clearing the dialog's fields and the click listeners; a second call throws.
 */
package com.synevik.caishen.acts.idioms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class GuessIdiomLuckyBoxDialog_ViewBinding implements Unbinder {
  public GuessIdiomLuckyBoxDialog target;

  /**
   * The seven clickable views are kept so unbind can remove their listeners.
   */
  public View box1View;

  public View box2View;

  public View box3View;

  public View box4View;

  public View box5View;

  public View box6View;

  public View closeView;

  public GuessIdiomLuckyBoxDialog_ViewBinding(final GuessIdiomLuckyBoxDialog target, View source) {
    this.target = target;

    View view;
    target.boxLeftTv = Utils.findRequiredViewAsType(source, R.id.box_left_times, "field 'boxLeftTv'", TextView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.box_1_iv, "method 'viewClick'");
    box1View = view;
    // The debouncing listener drops taps that come too quickly after another before forwarding to
    // viewClick, which keeps a double tap from running it twice.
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
    // The close button shares viewClick, which checks for its id before any box handling.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'viewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Order matters: array positions must match indexOfBox, box_1 at 0 through box_6 at 5. Every
    // lookup is required, so none of the six entries is filtered out, and the same holds for the
    // lights.
    target.boxIvList = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.box_1_iv, "field 'boxIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.box_2_iv, "field 'boxIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.box_3_iv, "field 'boxIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.box_4_iv, "field 'boxIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.box_5_iv, "field 'boxIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.box_6_iv, "field 'boxIvList'", ImageView.class));
    target.lightIvList = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.light_1_iv, "field 'lightIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_2_iv, "field 'lightIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_3_iv, "field 'lightIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_4_iv, "field 'lightIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_5_iv, "field 'lightIvList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.light_6_iv, "field 'lightIvList'", ImageView.class));
  }

  @Override
  public void unbind() {
    GuessIdiomLuckyBoxDialog target = this.target;
    // Taking and clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so hideBox, updateLeftTimes and similar
    // methods must not run on it.
    target.boxLeftTv = null;
    target.headerIv = null;
    target.boxIvList = null;
    target.lightIvList = null;

    // Each listener holds the dialog, so removing them from the kept views drops those references.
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
