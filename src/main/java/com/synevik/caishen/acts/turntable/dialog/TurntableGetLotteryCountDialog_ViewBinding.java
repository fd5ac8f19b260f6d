/*
 * ButterKnife binding for the spin-chance dialog. It fills the ad container and the two option
 * groups, and routes the video, coin, video-only and cancel images to one viewClick through
 * debouncing listeners. Each click view is kept in a field only so that unbind can remove its
 * listener, and unbind runs exactly once.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class TurntableGetLotteryCountDialog_ViewBinding implements Unbinder {
  public TurntableGetLotteryCountDialog target;

  public View videoGetView;

  public View coinGetView;

  public View awardVideoGetView;

  public View cancelView;

  public TurntableGetLotteryCountDialog_ViewBinding(TurntableGetLotteryCountDialog target,
      View source) {
    this.target = target;

    target.getLotteryAdContainer = Utils.findRequiredViewAsType(source, R.id.get_lottery_ad_container, "field 'getLotteryAdContainer'", RelativeLayout.class);
    // Both groups must exist in the layout, since showDialog switches their visibility.
    target.onlyAwardVideoGroup = Utils.findRequiredViewAsType(source, R.id.only_award_video_group, "field 'onlyAwardVideoGroup'", Group.class);
    target.videoAndCoinGroup = Utils.findRequiredViewAsType(source, R.id.video_and_coin_group, "field 'videoAndCoinGroup'", Group.class);
    View view;
    // All four buttons call the same viewClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.video_get_iv, "method 'viewClick'");
    videoGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_get_iv, "method 'viewClick'");
    coinGetView = view;
    // Debouncing drops a quick second tap on the coin button, on top of the requesting flag kept
    // by the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.award_video_get_lottery_iv, "method 'viewClick'");
    awardVideoGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_lottery_cancel_iv, "method 'viewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TurntableGetLotteryCountDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getLotteryAdContainer = null;
    target.onlyAwardVideoGroup = null;
    target.videoAndCoinGroup = null;

    // Detaching the listeners means these views can no longer reach the dialog through viewClick.
    videoGetView.setOnClickListener(null);
    videoGetView = null;
    coinGetView.setOnClickListener(null);
    coinGetView = null;
    awardVideoGetView.setOnClickListener(null);
    awardVideoGetView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
