package com.dorlenex.hyadassemblexopensdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets up the CSJ (Pangle) SDK once, with the app id from HyAdAssembleXOpenSdk's config.
 */
public class TTAdManagerHolder {
    public static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        HyAdAssembleConfig config = HyAdAssembleXOpenSdk.getInstance().config;
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(config.csjAppId)
                .allowShowNotify(config.showNotification)
                .debug(config.debug)
                .build());
        initialized = true;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
