/*
 * Shows a reusable dark reward dialog with coins, a title, an image ad and optional buttons.
 * Callers build it, configure it through the setters, then call showFor, which shows it, loads the
 * image ad from adSlotId with extAdId as a fallback, and preloads the reward video. The watch
 * button plays that video if it is ready; on completion it hides the button and passes the coins
 * to the callback. Otherwise it starts a load and asks the user to wait.
 */
package com.synevik.caishen.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenImage;
import com.synevik.caishen.R;

import app.reward.AdManager;
import app.reward.RewardVideoManager;
import app.reward.ToastUtil;
import app.util.DisplayUtils;

/**
 * Dark coin reward dialog: the coins, a title, an image ad, and optional buttons. The watch
 * button plays a reward video and, once it is watched, hands the coins to the callback read at
 * that moment. Callers dismiss the dialog themselves.
 */
public class AwardCoinDarkDialog extends Dialog {
    /**
     * Shown as "+N金币" and handed to the callback after the video.
     */
    public int coins;
    /**
     * Read when the video completes, so a callback set after showFor still receives the coins.
     */
    public AwardCoinDarkListener callback;
    /**
     * Preferred unit for the image ad; when it is empty, showFor uses extAdId instead.
     */
    public String adSlotId;
    /**
     * Loaded into the same container, once, when adSlotId is empty or fails to fill.
     */
    public String extAdId;
    /**
     * Empty means no video preload; the watch button stays hidden until setWatchAwardText sets
     * this.
     */
    public String watchAwardUnitId;
    /**
     * The most recently created ad; onLoaded calls show on this field.
     */
    public HyAdAssembleXOpenImage adImage;

    public TextView titleTv;
    public TextView contentTv;
    public TextView watchTv;
    public TextView badgeTv;
    public TextView extTv;
    public View watchLayout;
    public View closeBtn;
    public FrameLayout adContainer;

    public AwardCoinDarkDialog(Context context, int coins) {
        super(context, R.style.dialogNoBg_dark);
        this.coins = coins;
        // Gives onWatchClick and loadAd an owner even before showFor, which sets it again.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setContentView(R.layout.dialog_award_coin_dark_layout);
        titleTv = findViewById(R.id.award_title_tv);
        contentTv = findViewById(R.id.award_content_tv);
        watchTv = findViewById(R.id.award_watch_tv);
        badgeTv = findViewById(R.id.award_badge_tv);
        extTv = findViewById(R.id.award_ext_tv);
        watchLayout = findViewById(R.id.award_watch_layout);
        closeBtn = findViewById(R.id.award_close_tv);
        adContainer = findViewById(R.id.award_ad_container);
        TextView coinTv = findViewById(R.id.award_coin_tv);
        coinTv.setText("+" + coins + "金币");
        // With 0 or fewer coins the coin line is hidden.
        coinTv.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);
        closeBtn.setOnClickListener(v -> dismiss());
        watchTv.setOnClickListener(v -> onWatchClick(v));
        setCanceledOnTouchOutside(false);
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    /**
     * For example, ("恭喜获得 %d 金币", 100) sets "恭喜获得 100 金币".
     */
    public void setTitleText(String format, Object... args) {
        setTitleText(String.format(format, args));
    }

    /**
     * The content line stays hidden until text is set.
     */
    public void setContentText(String content) {
        contentTv.setText(content);
        contentTv.setVisibility(View.VISIBLE);
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void setExtAdId(String extAdId) {
        this.extAdId = extAdId;
    }

    /**
     * Stores the video unit and reveals the watch row; without this call the row stays hidden.
     */
    public void setWatchAwardText(String videoUnitId, String label) {
        watchAwardUnitId = videoUnitId;
        watchTv.setText(label);
        watchLayout.setVisibility(View.VISIBLE);
    }

    public void setBadge(String badge, boolean show) {
        badgeTv.setText(badge);
        badgeTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener receives this dialog and BUTTON_POSITIVE; the dialog is not dismissed here.
     */
    public void setExtAction(String label, DialogInterface.OnClickListener listener) {
        extTv.setText(label);
        extTv.setVisibility(View.VISIBLE);
        extTv.setOnClickListener(v -> listener.onClick(this, DialogInterface.BUTTON_POSITIVE));
    }

    public View getCloseBtn() {
        return closeBtn;
    }

    public void setCallback(AwardCoinDarkListener callback) {
        this.callback = callback;
    }

    /**
     * Skips show() when the activity is gone or finishing; otherwise loads the ad and the video.
     */
    public void showFor(Activity activity) {
        // Checked before show() so a dialog is never shown for a finishing activity.
        if (activity == null || activity.isFinishing()) {
            Log.w("AwardCoinDarkDialog", "Cannot display alert when Finishing or NULL activity");
            return;
        }
        setOwnerActivity(activity);
        show();
        // A non-empty adSlotId wins, otherwise extAdId is used; if both are empty, loadAd returns
        // at once.
        loadAd(TextUtils.isEmpty(adSlotId) ? extAdId : adSlotId);
        if (!TextUtils.isEmpty(watchAwardUnitId)) {
            // Preloading on show gives the video time to be ready by the time the user taps.
            RewardVideoManager.loadIfNecessary(watchAwardUnitId, activity);
        }
    }

    public void onWatchClick(View view) {
        // The callback runs only if the video is ready and reports completion.
        boolean isReady = RewardVideoManager.displayIfReady(watchAwardUnitId, getOwnerActivity(),
                new RewardVideoManager.ShowCallback() {
                    @Override
                    public void onShowAdComplete() {
                        // The video is watched once per dialog, so the coins are claimed once.
                        watchLayout.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onCoinClaimed(AwardCoinDarkDialog.this, coins);
                        }
                    }
                });
        // The callback is not called on this path; the user must tap again once the video has
        // loaded.
        if (!isReady) {
            RewardVideoManager.loadIfNecessary(watchAwardUnitId, getOwnerActivity());
            ToastUtil.showShortToast("视频正在加载中, 请稍等");
        }
    }

    /**
     * Falls back at most once: if "A" fails, loadAd(extAdId) runs with "B"; if "B" fails too,
     * unitId equals extAdId and loading stops. A null or empty extAdId ends at the empty check.
     */
    public final void loadAd(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        AdManager.ImageAdListener listener = new AdManager.ImageAdListener(unitId, new AdManager.LoadCallback() {
            @Override
            public void onLoaded(View view) {
                adContainer.removeAllViews();
                adContainer.addView(view);
                adContainer.setVisibility(View.VISIBLE);
                // Uses the field, which at this point refers to the ad created for this load.
                adImage.show();
            }

            @Override
            public void onLoadFailed() {
                if (!unitId.equals(extAdId)) {
                    loadAd(extAdId);
                }
            }
        }, null, false);
        // With 260 dp as the width, two boxes are passed: width by two thirds of the width plus 50
        // dp, and width by two thirds; at 3x density that is 780 by 670 px and 780 by 520 px.
        int width = DisplayUtils.dpToPx(getContext(), 260);
        adImage = AdManager.getInstance().createImageAd(getOwnerActivity(), unitId, 2,
                width, width * 2 / 3 + DisplayUtils.dpToPx(getContext(), 50), width, width * 2 / 3, listener);
        adImage.load();
    }

    /**
     * A class with an empty default, so callers override only onCoinClaimed.
     */
    public static class AwardCoinDarkListener {
        public void onCoinClaimed(AwardCoinDarkDialog dialog, int coins) {
        }
    }
}
