/*
 * Callbacks for an image ad that may also play video. The failure, fill (with its view), show,
 * click and close events come with video download success or failure and playback start and end,
 * each with a code and a message.
 */
package com.dorlenex.hyadassemblexopensdk.interfoot;

import android.view.View;

public interface HyAdAssembleXOpenImageListener {

    /**
     * 广告加载失败
     */
    public void onAdFailed(int errorCode, String msg);

    /**
     * 广告填充，已加载到广告
     */
    public void onAdFill(int adCode, String msg, View splashAdView);

    /**
     * 广告被展示
     */
    public void onAdShow(int adCode, String msg);

    /**
     * 广告被点击
     */
    public void onAdClick(int adCode, String msg);

    /**
     * 广告关闭
     */
    public void onAdClose(int adCode, String msg);

    /**
     * 视频资源下载成功
     */
    public void onVideoDownloadSuccess(int adCode, String msg);

    /**
     * 视频资源下载失败
     */
    public void onVideoDownloadFailed(int adCode, String msg);

    /**
     * 视频播放完毕
     */
    public void onVideoPlayEnd(int adCode, String msg);

    /**
     * 视频播放开始
     */
    public void onVideoPlayStart(int adCode, String msg);

}
