package com.dorlenex.hyadassemblexopensdk;

import android.content.Context;

/**
 * Entry point of the ad aggregation layer. init keeps the config, which the log and the CSJ
 * (Pangle) holder read, and sets up the CSJ SDK with its app id.
 */
public class HyAdAssembleXOpenSdk {
    public static HyAdAssembleXOpenSdk instance;
    public HyAdAssembleConfig config;

    public static HyAdAssembleXOpenSdk getInstance() {
        if (instance == null) {
            instance = new HyAdAssembleXOpenSdk();
        }
        return instance;
    }

    public void init(Context context, HyAdAssembleConfig config) {
        this.config = config;
        TTAdManagerHolder.init(context);
    }
}
