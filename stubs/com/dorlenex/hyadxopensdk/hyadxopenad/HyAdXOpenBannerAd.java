package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenBannerListener;

/**
 * Stand-in for the hyadx banner ad: fills with a plain View, reports the show, and a tap on the
 * view is an ad click.
 */
public class HyAdXOpenBannerAd extends HyAdXOpenAd {
    public final HyAdXOpenBannerListener listener;

    public HyAdXOpenBannerAd(Activity activity, String adId, int width, int height, HyAdXOpenBannerListener listener) {
        super(activity, adId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    @Override
    protected void onFilled() {
        adView.setOnClickListener(v -> listener.onAdClick(FILL, adId));
        listener.onAdFill(FILL, adId, adView);
    }

    @Override
    protected void onShown() {
        listener.onAdShow(FILL, adId);
    }
}
