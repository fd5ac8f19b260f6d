package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;

/**
 * Stand-in for the hyadx image (feed) ad: fills with a plain View of the size asked for, reports
 * the show, and a tap on the view is an ad click.
 */
public class HyAdXOpenImageAd extends HyAdXOpenAd {
    public final HyAdXOpenListener listener;
    public final int width, height;

    public HyAdXOpenImageAd(Activity activity, String adId, int style, int width, int height,
                            int imageWidth, int imageHeight, HyAdXOpenListener listener) {
        super(activity, adId);
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    @Override
    protected void onFilled() {
        adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        adView.setOnClickListener(v -> listener.onAdClick(FILL, adId));
        listener.onAdFill(FILL, adId, adView);
    }

    @Override
    protected void onShown() {
        listener.onAdShow(FILL, adId);
    }
}
