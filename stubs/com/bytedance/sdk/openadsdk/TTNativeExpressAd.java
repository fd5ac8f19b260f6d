package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for a Pangle express (template) ad: render() hands over a plain View and shows it.
 */
public class TTNativeExpressAd {
    public final View expressView;
    public ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public TTNativeExpressAd(Context context) {
        expressView = new View(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return 0;
    }

    /** Nothing is downloaded here. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // The view is not laid out yet, so this reports 0 by 0, and onAdShow follows at
                // once, unlike Pangle.
                listener.onRenderSuccess(expressView, expressView.getWidth(), expressView.getHeight());
                listener.onAdShow(expressView, getInteractionType());
            }
        });
    }
}
