package com.dorlenex.hyadxopensdk.interfoot;

import android.view.View;

/**
 * Stand-in for the hyadx SDK's banner listener.
 */
public interface HyAdXOpenBannerListener {
    void onAdFailed(int code, String msg);
    void onAdFill(int code, String msg, View view);
    void onAdShow(int code, String msg);
    void onAdClick(int code, String msg);
    void onAdClose(int code, String msg);
}
