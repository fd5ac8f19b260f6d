package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;

/**
 * Stand-in for the hyadx reward video: fills without a view (the video plays full screen), and
 * once shown it plays through on the main looper: show, play start, play end, close.
 */
public class HyAdXOpenMotivateVideoAd extends HyAdXOpenAd {
    public final HyAdXOpenListener listener;

    public HyAdXOpenMotivateVideoAd(Activity activity, String adId, HyAdXOpenListener listener) {
        super(activity, adId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    @Override
    protected void onFilled() {
        listener.onAdFill(FILL, adId, null);
    }

    @Override
    protected void onShown() {
        listener.onAdShow(FILL, adId);
        listener.onVideoPlayStart(FILL, adId);
        listener.onVideoPlayEnd(FILL, adId);
        listener.onAdClose(FILL, adId);
    }
}
