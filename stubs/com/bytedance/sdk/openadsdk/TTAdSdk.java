package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ByteDance (Pangle) ad SDK entry point: keeps the config it is given and hands
 * out the one ad manager.
 */
public class TTAdSdk {
    public static TTAdConfig config;
    public static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
