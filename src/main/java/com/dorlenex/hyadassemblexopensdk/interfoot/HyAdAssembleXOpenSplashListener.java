/*
 * Receives splash events from HyAdAssembleXOpenSplash. On the CSJ path it sends code 200 with the
 * slot id, and for failures 7404 or 204.
 */
package com.dorlenex.hyadassemblexopensdk.interfoot;

import android.view.View;

public interface HyAdAssembleXOpenSplashListener {
	
	public void onAdFailed(int code, String adMsg); //当广告加载失败时，返回该回调；

	public void onAdFill(int code, String adMsg, View splashView); //已加载到广告，但并未显示在手机屏幕上；

	public void onAdShow(int code, String adMsg); //广告已经显示在手机屏幕上；

    public void onAdTimeOver(int code, String adMsg);  //倒计时结束；

	public void onAdSkip(int code, String adMsg); //跳过广告点击事件；

	public void onAdClick(int code, String adMsg); //开屏广告栏被点击到；
}
