/*
 * ButterKnife binding for the fragment dialog. It looks up eight views by id into the dialog's
 * fields and attaches a debouncing click listener to the confirm text, which forwards to
 * viewClick. unbind clears those fields and the listener, and may run only once.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class TurntableAwardChipDialog_ViewBinding implements Unbinder {
  public TurntableAwardChipDialog target;

  public View sureView;

  public TurntableAwardChipDialog_ViewBinding(TurntableAwardChipDialog target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the layout lacks the id or the
    // view has another type, so the layout and the fields must stay in step.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.award_chip_ad_container, "field 'adContainer'", RelativeLayout.class);
    target.chipContainerGroup = Utils.findRequiredViewAsType(source, R.id.chip_container_group, "field 'chipContainerGroup'", Group.class);
    target.chipCountTv = Utils.findRequiredViewAsType(source, R.id.chip_count_tv, "field 'chipCountTv'", TextView.class);
    target.chipIv = Utils.findRequiredViewAsType(source, R.id.chip_iv, "field 'chipIv'", ImageView.class);
    target.chipNameTv = Utils.findRequiredViewAsType(source, R.id.chip_name_tv, "field 'chipNameTv'", TextView.class);
    target.getChipHeaderIv = Utils.findRequiredViewAsType(source, R.id.get_chip_header_iv, "field 'getChipHeaderIv'", ImageView.class);
    target.ivChipForeground = Utils.findRequiredViewAsType(source, R.id.iv_chip_foreground, "field 'ivChipForeground'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    View view;
    // The confirm view has no field. sureView keeps it only so that unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'viewClick'");
    sureView = view;
    // The debouncing listener drops a second tap in quick succession, which keeps a double tap
    // from starting claimChip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TurntableAwardChipDialog target = this.target;
    // This check makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding no longer holds the dialog even while the
    // fields are being reset.
    this.target = null;

    target.adContainer = null;
    target.chipContainerGroup = null;
    target.chipCountTv = null;
    target.chipIv = null;
    target.chipNameTv = null;
    target.getChipHeaderIv = null;
    target.ivChipForeground = null;
    target.scrollView = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
