package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

/**
 * Stand-in for the hyadx splash ad: fills with a plain View; once shown, its count-down runs out
 * after COUNT_DOWN_MS (onAdTimeOver), and a tap on the view skips it (onAdSkip).
 */
public class HyAdXOpenSplashAd extends HyAdXOpenAd {
    public static final long COUNT_DOWN_MS = 1000;
    public final HyAdXOpenSplashListener listener;

    public HyAdXOpenSplashAd(Activity activity, String adId, int width, int height, HyAdXOpenSplashListener listener) {
        super(activity, adId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    @Override
    protected void onFilled() {
        listener.onAdFill(FILL, adId, adView);
    }

    @Override
    protected void onShown() {
        final Runnable timeOver = () -> listener.onAdTimeOver(FILL, adId);
        listener.onAdShow(FILL, adId);
        handler.postDelayed(timeOver, COUNT_DOWN_MS);
        adView.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            v.setOnClickListener(null);
            listener.onAdSkip(FILL, adId);
        });
    }
}
