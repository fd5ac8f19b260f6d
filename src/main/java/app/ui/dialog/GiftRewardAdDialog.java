/*
 * Dialog that extends a gift dialog so its get button plays a rewarded video ad and closes the
 * dialog when the ad completes. A press does something only when the dialog's context is an
 * Activity. It asks the ad manager to display a ready ad, then asks it to load one for the next
 * press. If nothing was displayed, it shows a short wait toast.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.synevik.caishen.view.dialog.GiftFLAdDialog;

import app.config.AdUnitSelector;
import app.reward.RewardVideoManager;
import app.reward.ToastUtil;

public class GiftRewardAdDialog extends GiftFLAdDialog {

    /**
     * Holds the result of the latest displayIfReady call, so it is true only if the last get press
     * showed an ad.
     */
    public boolean adStarted = false;

    public GiftRewardAdDialog(Context context) {
        super(context);
    }

    public void onCloseClick(View v){
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Listeners are bound on each show, and each one replaces any listener set before it.
        countDownCloseBtn.setOnClickListener(this::onCloseClick);
        getBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( context instanceof Activity) {
                    adStarted = RewardVideoManager.displayIfReady(AdUnitSelector.instance.rewardAdUnit(), (Activity)context, new RewardVideoManager.ShowCallback() {
                        @Override
                        public void onShowAdComplete() {
                            super.onShowAdComplete();
                            GiftRewardAdDialog.this.dismiss();
                        }
                    });
                    // The load request runs whether or not an ad was displayed, so a press with
                    // nothing ready still starts fetching one for the next try.
                    RewardVideoManager.loadIfNecessary(AdUnitSelector.instance.rewardAdUnit(), (Activity)context);
                    if( !adStarted ) {
                        ToastUtil.showShortToast("奖励正在路上, 请耐心等待...");
                    }
                }
            }
        });
    }
}
