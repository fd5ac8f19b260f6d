package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for a Pangle splash ad: a plain View. Once the listener is set it is shown and its
 * count-down runs out after COUNT_DOWN_MS (onAdTimeOver); a tap on the view skips it (onAdSkip).
 */
public class TTSplashAd {
    public static final long COUNT_DOWN_MS = 1000;
    public final View splashView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    public TTSplashAd(Context context) {
        splashView = new View(context);
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return 0;
    }

    /** Nothing is downloaded here. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        final Runnable timeOver = listener::onAdTimeOver;
        handler.post(() -> listener.onAdShow(splashView, getInteractionType()));
        handler.postDelayed(timeOver, COUNT_DOWN_MS);
        splashView.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            v.setOnClickListener(null);
            listener.onAdSkip();
        });
    }
}
