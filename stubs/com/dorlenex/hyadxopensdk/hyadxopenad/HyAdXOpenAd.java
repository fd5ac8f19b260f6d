package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;

/**
 * Stand-in for what the hyadx ad SDK's four ads share. load() answers on the main looper: an empty
 * unit id fails with code 204, any other id fills (code 200) with a plain View as the ad. A filled
 * ad shows once. It never asks for third-party SDKs, so the multi-SDK callback is only kept.
 */
public abstract class HyAdXOpenAd {
    public static final int FILL = 200;
    public static final int NO_AD = 204;
    public final Activity activity;
    public final String adId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public HyAdXOpenMultiThirdSdkCallback multiThirdSdkCallback;
    public View adView;
    public boolean filled;

    public HyAdXOpenAd(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void setHyAdXOpenMultiThirdSdkCallback(HyAdXOpenMultiThirdSdkCallback callback) {
        multiThirdSdkCallback = callback;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                onFailed(NO_AD, "no ad for an empty unit id");
            } else {
                filled = true;
                adView = new View(activity);
                onFilled();
            }
        });
    }

    public boolean show() {
        if (!filled) {
            return false;
        }
        filled = false;
        handler.post(this::onShown);
        return true;
    }

    protected abstract void onFailed(int code, String msg);

    protected abstract void onFilled();

    protected abstract void onShown();
}
