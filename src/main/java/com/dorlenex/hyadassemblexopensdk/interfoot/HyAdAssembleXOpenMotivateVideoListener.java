/*
 * Callbacks for a rewarded video ad: load failure, fill with the view to display, show, click and
 * close. It also reports video resource download success or failure and playback start and end,
 * each as a code and a message.
 */
package com.dorlenex.hyadassemblexopensdk.interfoot;

import android.view.View;

public interface HyAdAssembleXOpenMotivateVideoListener {

    /**
     * 激励视频广告加载失败
     */
    public void onAdFailed(int errorCode, String msg);

    /**
     * 激励视频广告填充成功
     */
    public void onAdFill(int fillCode, String fillMsg, View motivateVideoView);

    /**
     * 激励视频广告展示
     */
    public void onAdShow(int showCode, String showMsg);

    /**
     * 激励视频广告资源下载成功
     */
    public void onVideoDownloadSuccess(int code, String msg);

    /**
     * 激励视频广告资源下载失败
     */
    public void onVideoDownloadFailed(int code, String msg);

    /**
     * 激励视频播放结束
     */
    public void onVideoPlayEnd(int code, String msg);

    /**
     * 激励视频播放开始
     */
    public void onVideoPlayStart(int code, String msg);

    /**
     * 激励视频广告被点击
     */
    public void onAdClick(int code, String msg);

    /**
     * 激励视频广告关闭
     */
    public void onAdClose(int code, String msg);
}
