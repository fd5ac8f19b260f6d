package com.dorlenex.hyadassemblexopensdk.interfoot.utils;

import android.util.Log;

import com.dorlenex.hyadassemblexopensdk.HyAdAssembleConfig;
import com.dorlenex.hyadassemblexopensdk.HyAdAssembleXOpenSdk;

/**
 * Debug log of the ad aggregation layer: written in debug mode, or when the configured log level
 * (android.util.Log priorities) lets debug through.
 */
public class HyAdAssembleXOpenLog {
    public static void Debug(String tag, String msg) {
        HyAdAssembleConfig config = HyAdAssembleXOpenSdk.getInstance().config;
        if (config != null && (config.debug || config.logLevel <= Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }
}
