/*
 * Shows a full-screen, dark-styled dialog whose viewClick handler always dismisses it and then,
 * unless the tapped view is close_iv, opens an AwardCoinDarkDialog with the stored amount and ad
 * slot. Callers must set coinAmount and rewardAdId through the setters before the user can tap,
 * because viewClick reads both when it builds the coin dialog.
 */
package com.synevik.caishen.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.synevik.caishen.R;

/**
 * Six boxes for a reward whose coins are already granted: tapping any box closes this dialog and
 * shows the amount in a coin dialog; close_iv just closes it.
 */
public class BoxSixDialog extends Dialog {
    public ImageView[] boxList;
    public Activity activity;
    public int coinAmount;
    public String rewardAdId;

    public BoxSixDialog(Activity activity) {
        super(activity, R.style.dialogNoBg_dark);
        this.activity = activity;
        View contentView = View.inflate(activity, R.layout.dialog_box_six_layout, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setRewardAdId(String rewardAdId) {
        this.rewardAdId = rewardAdId;
    }

    public void viewClick(View view) {
        // The dialog is dismissed before any other step, so the coin dialog replaces this one
        // instead of opening on top of it.
        dismiss();
        if (view.getId() != R.id.close_iv) {
            AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(activity, coinAmount);
            dialog.setTitleText("恭喜获得 %d 金币", coinAmount);
            dialog.setAdSlotId(rewardAdId);
            dialog.showFor(activity);
        }
    }
}
