/*
 * Callback contract for a banner ad: load failure, fill with the view to place, show, click and
 * close. Each call carries an integer code and a message.
 */
package com.dorlenex.hyadassemblexopensdk.interfoot;

import android.view.View;

public interface HyAdAssembleXOpenBannerListener {
	
    /**
     * 广告请求失败
     */
    public void onAdFailed(int errorCode, String msg);

    /**
     * 广告请求成功
     */
    public void onAdFill(int adCode, String msg, View bannerAdView);

    /**
     * 广告被展示
     */
    public void onAdShow(int adCode, String msg);

    /**
     * 广告被点击
     */
    public void onAdClick(int adCode, String msg);

    /**
     * 点击了关闭广告
     */
    public void onAdClose(int code, String msg);
    
}
