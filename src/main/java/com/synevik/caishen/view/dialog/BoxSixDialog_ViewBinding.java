/*
 * Connects a BoxSixDialog to its inflated view. The constructor finds the six box images and the
 * close image, and sends a click on any of them to the dialog's viewClick. It also fills the
 * dialog's boxList array with the same six box views. Each clickable view is kept in a field so
 * that unbind can remove its listener later. Build the binding once per source view and unbind it
 * at most once, because a second unbind throws.
 */
package com.synevik.caishen.view.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class BoxSixDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and the null value marks that the bindings were already cleared.
   */
  public BoxSixDialog target;

  public View box1View;

  public View box2View;

  public View box3View;

  public View box4View;

  public View box5View;

  public View box6View;

  public View closeView;

  public BoxSixDialog_ViewBinding(final BoxSixDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, so the layout must hold all seven ids. The
    // quoted string only labels that error.
    view = Utils.findRequiredView(source, R.id.box_1_iv, "method 'viewClick'");
    box1View = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes too soon after another, so
    // a burst of rapid taps reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven views call this one handler, so the dialog must tell them apart by the id of
        // v.
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_2_iv, "method 'viewClick'");
    box2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_3_iv, "method 'viewClick'");
    box3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_4_iv, "method 'viewClick'");
    box4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_5_iv, "method 'viewClick'");
    box5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_6_iv, "method 'viewClick'");
    box6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'viewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The same six ids are looked up again, this time cast to ImageView, and a box view of another
    // type fails the cast. The array follows the ids from 1 to 6, so boxList[0] is box_1_iv.
    // Required lookups throw instead of returning null, so the null filter leaves six entries.
    target.boxList = Utils.arrayFilteringNull(new ImageView[] {
        Utils.findRequiredViewAsType(source, R.id.box_1_iv, "field 'boxList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_2_iv, "field 'boxList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_3_iv, "field 'boxList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_4_iv, "field 'boxList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_5_iv, "field 'boxList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.box_6_iv, "field 'boxList'", ImageView.class)
    });
  }

  @Override
  public void unbind() {
    BoxSixDialog target = this.target;
    // A repeated unbind fails here instead of running the clearing steps a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the array is released on the dialog. The listeners are removed view by view below, so
    // the views stop referring to the dialog through them.
    target.boxList = null;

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
