package com.dorlenex.hyadxopensdk.interfoot;

import android.view.View;

/**
 * Stand-in for the hyadx SDK's splash listener.
 */
public interface HyAdXOpenSplashListener {
    void onAdFailed(int code, String msg);
    void onAdFill(int code, String msg, View view);
    void onAdShow(int code, String msg);
    void onAdTimeOver(int code, String msg);
    void onAdSkip(int code, String msg);
    void onAdClick(int code, String msg);
}
