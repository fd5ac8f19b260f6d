package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for a Pangle banner: a plain View, shown once its listener is set.
 */
public class TTBannerAd {
    public final View bannerView;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
    }

    public TTBannerAd(Context context) {
        bannerView = new View(context);
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setBannerInteractionListener(final AdInteractionListener listener) {
        // Here onAdShow fires on setting the listener, unlike Pangle's on-display report.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(bannerView, 0));
    }
}
