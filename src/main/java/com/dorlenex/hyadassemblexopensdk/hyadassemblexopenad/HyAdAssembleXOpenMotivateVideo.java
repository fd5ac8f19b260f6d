/*
 * Wraps a base reward-video ad. When the server answer lists third-party SDKs, it requests
 * rewarded ads from SDK_CSJ and SDK_KS in parallel and shows one of them in the listed order. The
 * multi-SDK callback set in the constructor records that order in sdkArray, sets waitCount to the
 * number of listed entries and starts each request. Every answer decrements waitCount and writes
 * true or false into requestStatusMap, and a fill or failure is reported only once the count
 * reaches zero. show() displays the first loaded entry in that order, or else defers to the base
 * ad, whose own callbacks are relayed unchanged.
 */
package com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorlenex.hyadassemblexopensdk.TTAdManagerHolder;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenMotivateVideoListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;

import f.h.a.j.a.e_2;
import f.h.a.p.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 注意：1、目前只支持加载穿山甲以及快手激励视频
 *      2、加载广告规则：同时加载多个平台激励广告，全部请求返回后，按下发的sdk顺序优先展示加载成功的平台广告
 */

public class HyAdAssembleXOpenMotivateVideo {
    /**
     * Used both to create the SDK_CSJ loader and to show either third-party ad.
     */
    public Activity activity;//激励视频的上下文

    //-----穿山甲激励视频相关
    public TTAdNative mTTAdNative;
    /**
     * Set on the first onDownloadActive so downloadStartUrls is reported once per active run;
     * onIdle clears it, so a later active download reports again.
     */
    public boolean mHasShowDownloadActive = false;
    /**
     * Set to false before every SDK_CSJ request in the shown code, so the slot without an express
     * view size is built.
     */
    public boolean mIsExpress;//是否请求重绘渲染的穿山甲激励视频
    public TTRewardVideoAd mttRewardVideoAd;//穿山甲激励广告实例对象
    public boolean isLoadCsjAd;//是否加载到穿山甲激励广告
    /**
     * Search id from the latest multi-SDK response; it is passed with every relayed third-party
     * show, click, close and play callback.
     */
    public String adSearchId;
    public ArrayList<String> csjFillUrlsList;
    public ArrayList<String> csjImpUrlsList;
    public ArrayList<String> csjClkUrlsList;
    /**
     * Extra SDK_CSJ tracking lists keyed by event; the download callbacks read the
     * downloadStartUrls, downloadEndUrls and installEndUrls entries.
     */
    public HashMap<String, ArrayList<String>> csjAllUrls;

    //-----快手激励视频相关
    public e_2 mRewardVideoAd;//快手激励广告实例对象
    /**
     * Fill, impression and click tracking URLs of the SDK_KS entry, reported on load, play start
     * and click respectively.
     */
    public ArrayList<String> ksFillUrlsList;
    public ArrayList<String> ksImpUrlsList;
    public ArrayList<String> ksClkUrlsList;
    public boolean isLoadKsAd;//是否加载到快手激励广告

    public AtomicInteger waitCount = new AtomicInteger(0);//尚未返回的sdk请求数
    /**
     * Listed SDK names in server order; this order is the priority for the fill report, the
     * failure check and display.
     */
    public String[] sdkArray;//要请求到的sdk数组
    /**
     * Per-SDK outcome keyed by SDK name: true once loaded, false once failed, absent while
     * unanswered. Cleared by load().
     */
    public HashMap<String, Boolean> requestStatusMap = new HashMap<>();

    /**
     * Base ad that makes the request itself; show() falls back to it only when no third-party ad
     * loaded.
     */
    public final HyAdXOpenMotivateVideoAd hyAdXOpenMotivateVideoAd;
    public HyAdAssembleXOpenMotivateVideoListener listener;//自定义激励广告回调

    /**
     * The width and height, in pixels, are converted to dp for the SDK_CSJ express size, which
     * only the express slot reads.
     */
    public HyAdAssembleXOpenMotivateVideo(Activity activity, String adId, final int width, final int height,
                                          HyAdAssembleXOpenMotivateVideoListener listener) {
        this.activity = activity;
        this.listener = listener;

        // Each relay reads the listener field at call time, so a listener assigned after
        // construction still receives events, while a null listener drops them.
        hyAdXOpenMotivateVideoAd = new HyAdXOpenMotivateVideoAd(activity, adId, new HyAdXOpenListener() {
            @Override
            public void onAdClick(int requestId, String adSearchId) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onAdClick(requestId, adSearchId);
                }
            }

            @Override
            public void onAdClose(int requestId, String adSearchId) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onAdClose(requestId, adSearchId);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onAdFailed(code, msg);
                }
            }

            @Override
            public void onAdFill(int status, String msg, View view) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onAdFill(status, msg, view);
                }
            }

            @Override
            public void onAdShow(int requestId, String adSearchId) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onAdShow(requestId, adSearchId);
                }
            }

            @Override
            public void onVideoDownloadFailed(int requestId, String adSearchId) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onVideoDownloadFailed(requestId, adSearchId);
                }
            }

            @Override
            public void onVideoDownloadSuccess(int requestId, String adSearchId) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onVideoDownloadSuccess(requestId, adSearchId);
                }
            }

            @Override
            public void onVideoPlayEnd(int requestId, String adSearchId) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onVideoPlayEnd(requestId, adSearchId);
                }
            }

            @Override
            public void onVideoPlayStart(int requestId, String adSearchId) {
                if (HyAdAssembleXOpenMotivateVideo.this.listener != null) {
                    HyAdAssembleXOpenMotivateVideo.this.listener.onVideoPlayStart(requestId, adSearchId);
                }
            }
        });

        // Third-party requests start here: this callback fills sdkArray and waitCount, stores each
        // entry's tracking URLs and fires the matching request.
        hyAdXOpenMotivateVideoAd.setHyAdXOpenMultiThirdSdkCallback(new HyAdXOpenMultiThirdSdkCallback() {

            @Override
            public void needRequestMultiSdk(int code, String adSearchId, ArrayList<HyAdXOpenThirdSdk> thirdSdks, String originData) {
                HyAdAssembleXOpenMotivateVideo.this.adSearchId = adSearchId;
                // Each instance keeps its own count of outstanding third-party requests. It is set
                // to the number of SDKs in this response (none for a null list) before any request
                // starts, and each SDK callback later takes one off it.
                waitCount.getAndSet(thirdSdks == null ? 0 : thirdSdks.size());

                // Example: a list of SDK_KS, SDK_CSJ and one other name sets the count to 3; the
                // other name drops it to 2 inside this loop, leaving the two real answers to bring
                // it to zero.
                if (thirdSdks != null && thirdSdks.size() > 0) {
                    // Rebuilt for each non-empty response, so the priority follows the latest
                    // list.
                    sdkArray = new String[thirdSdks.size()];
                    for (int j = 0; j < thirdSdks.size(); j++) {
                        HyAdXOpenThirdSdk bean = thirdSdks.get(j);
                        String sdk = bean.sdk;
                        sdkArray[j] = sdk;
                        //请求加载激励广告
                        if (sdk.equals("SDK_CSJ")) {//穿山甲激励广告
                            csjFillUrlsList = bean.fillUrls;
                            csjImpUrlsList = bean.impUrls;
                            csjClkUrlsList = bean.clkUrls;
                            csjAllUrls = bean.allUrls;

                            mIsExpress = false;//是否请求重绘渲染的穿山甲激励视频
                            // Orientation 1 and the dp sizes are passed through; with mIsExpress
                            // false, only the code id, deep link flag, reward name and orientation
                            // reach the slot.
                            loadCSJSdkMotivatedVideo(bean.sdkAdslotId, 1, HyAdAssembleUtil.px2dip(width), HyAdAssembleUtil.px2dip(height));
                        } else if (sdk.equals("SDK_KS")) {//快手激励广告
                            ksFillUrlsList = bean.fillUrls;
                            ksImpUrlsList = bean.impUrls;
                            ksClkUrlsList = bean.clkUrls;

                            // The slot id string is parsed as a long before the request is made.
                            requestKsRewardAd(Long.valueOf(bean.sdkAdslotId));
                        } else {
                            // No request is made for any other SDK, so it is taken off the count
                            // at once.
                            waitCount.getAndAdd(-1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets per-load state and starts the base ad; waitCount and sdkArray are set only when a
     * multi-SDK response arrives.
     */
    public void load() {
        // A new load starts without the third-party ads of an earlier one.
        isLoadCsjAd = false;
        isLoadKsAd = false;
        // Without this, outcomes from an earlier load would count toward the new fill, failure and
        // display decisions.
        requestStatusMap.clear();
        if (hyAdXOpenMotivateVideoAd != null) {
            hyAdXOpenMotivateVideoAd.load();
        }
    }

    /**
     * 加载穿山甲激励视频广告
     *
     * @param codeId             //广告位id
     * @param orientation        //期望视频的播放方向
     * @param expressViewAcceptedWidth  //期望个性化模板广告视图的宽，单位dp
     * @param expressViewAcceptedHeight //期望个性化模板广告视图的高，单位dp
     */
    private void loadCSJSdkMotivatedVideo(String codeId, int orientation, float expressViewAcceptedWidth, float expressViewAcceptedHeight) {
        AdSlot slot;
        if (mIsExpress) {//请求的是重绘渲染广告
            slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setExpressViewAcceptedSize(expressViewAcceptedWidth, expressViewAcceptedHeight)//期望个性化模板广告视图的大小,单位dp
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        } else {//请求的是普通原生广告
            slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        }

        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdManagerHolder.init(activity);//当前Activity对象
        // A new loader is created for each request from the stored activity, after init with the
        // same activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

        //step3:请求广告，调用加载激励广告接口异步请求
        //激励视频广告的加载
        mTTAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                waitCount.getAndAdd(-1);
                // Marking false lets judgeLoadSuccess and the priority checks pass over this SDK.
                requestStatusMap.put("SDK_CSJ", false);
                // Failure is reported only once the last request has answered and no SDK loaded. A
                // single failure while another SDK is still pending stays silent; when it is the
                // last answer after another SDK loaded, that SDK's fill is reported.
                if (waitCount.get() == 0) {//全部请求完毕，但是没有加载到广告
                    boolean isLoaded = judgeLoadSuccess();//是否加载成功
                    if (!isLoaded && listener != null) {
                        // The message keeps the SDK's own code, e.g. code 40001 with message x
                        // becomes "code:40001 x".
                        listener.onAdFailed(7404, "code:" + code + " " + message);
                    } else {
                        // Reached when another SDK loaded earlier; judgeCallOnAdFill then reports
                        // that SDK's fill in sdkArray order.
                        judgeCallOnAdFill();
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                HyAdAssembleXOpenLog.Debug("loadRewardVideoAd", "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                HyAdAssembleXOpenLog.Debug("loadRewardVideoAd", "onRewardVideoAdLoad");
                // Fill URLs are reported as soon as the SDK returns an ad, before the count or
                // status changes.
                HyAdAssembleUtil.report(csjFillUrlsList);

                mttRewardVideoAd = ad;
                // Lets show() take the third-party path instead of the base ad.
                isLoadCsjAd = true;

                // The decrement and the status must both be set before the zero check below,
                // because judgeCallOnAdFill reads this SDK's status.
                waitCount.getAndAdd(-1);
                requestStatusMap.put("SDK_CSJ", true);
                // Interaction events are relayed with status 200 and the saved adSearchId; show
                // also counts as play start, and impression and click URLs are reported before
                // each relay.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        HyAdAssembleUtil.report(csjImpUrlsList);
                        if (listener != null) {
                            listener.onAdShow(200, adSearchId);
                            listener.onVideoPlayStart(200, adSearchId);
                        }
                        HyAdAssembleXOpenLog.Debug("HyAdAssembleXOpenMotivateVideo", "穿山甲视频");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        HyAdAssembleUtil.report(csjClkUrlsList);
                        if (listener != null) {
                            listener.onAdClick(200, adSearchId);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onAdClose(200, adSearchId);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        HyAdAssembleXOpenLog.Debug("loadRewardVideoAd", "onVideoComplete");
                        if (listener != null) {
                            listener.onVideoPlayEnd(200, adSearchId);
                        }
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        HyAdAssembleXOpenLog.Debug("loadRewardVideoAd", "onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        HyAdAssembleXOpenLog.Debug("loadRewardVideoAd", "onSkippedVideo");
                    }
                });

                //设置下载的监听
                if (mttRewardVideoAd == null) {
                    return;
                }
                // Download events report tracking URLs from csjAllUrls and are then passed to
                // motivateDownloadListener, which is read at event time so it can be set after
                // loading.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        HyAdAssembleXOpenLog.Debug("onDownloadActive", currBytes + "");
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            HyAdAssembleUtil.report(csjAllUrls.get("downloadStartUrls"));
                        }

                        if (motivateDownloadListener != null) {
                            motivateDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        if (motivateDownloadListener != null) {
                            motivateDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        if (motivateDownloadListener != null) {
                            motivateDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        HyAdAssembleUtil.report(csjAllUrls.get("downloadEndUrls"));

                        if (motivateDownloadListener != null) {
                            motivateDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        HyAdAssembleUtil.report(csjAllUrls.get("installEndUrls"));

                        if (motivateDownloadListener != null) {
                            motivateDownloadListener.onInstalled(fileName, appName);
                        }
                    }
                });

                //激励广告缓存的回调
                if (waitCount.get() == 0) {
                    // If another SDK is still pending, the fill waits for its answer; e.g. with
                    // SDK_KS listed first and still loading, nothing is reported here until SDK_KS
                    // answers.
                    judgeCallOnAdFill();
                }
            }
        });
    }

    /**
     * 根据请求情况回调是否缓存的接口
     */
    private void judgeCallOnAdFill() {
        // Reports a single fill for the first entry of sdkArray whose status is true. Example:
        // sdkArray SDK_KS, SDK_CSJ with SDK_KS false and SDK_CSJ true skips SDK_KS and reports the
        // SDK_CSJ fill with the saved adSearchId. Other names are passed over without reading the
        // map.
        if (listener != null) {
            for (String sdk : sdkArray) {
                if (sdk.equals("SDK_CSJ") && requestStatusMap.get(sdk)) {
                    if (mttRewardVideoAd != null) {
                        listener.onAdFill(200, adSearchId, null);
                    }
                    // Returns even if the stored ad is null, so a lower-priority loaded SDK is not
                    // reported in its place.
                    return;
                } else if (sdk.equals("SDK_KS") && requestStatusMap.get(sdk)) {
                    if (mRewardVideoAd != null) {
                        listener.onAdFill(200, adSearchId, null);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 根据展示情况展示是否展示成功
     */
    private boolean judgeShow() {
        // Display follows the same priority as the fill check. The first delivered SDK whose
        // request is marked loaded is the one shown; one that has not answered yet is passed over.
        for (String sdk : sdkArray) {
            // Boolean.TRUE.equals treats an absent entry as not loaded.
            if (sdk.equals("SDK_CSJ") && Boolean.TRUE.equals(requestStatusMap.get(sdk))) {
                if (mttRewardVideoAd != null) {
                    // Shown with a custom scene and a fixed scene name; the loop returns true here
                    // even when the stored ad is null.
                    mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                }
                return true;
            } else if (sdk.equals("SDK_KS") && Boolean.TRUE.equals(requestStatusMap.get(sdk))) {
                // The SDK_KS ad is shown in portrait, and showPortrait still checks that the ad is
                // present and valid.
                showPortrait();
                return true;
            }
        }
        return false;
    }

    /**
     * 请求快手激励广告
     *
     * @param posId 　快手广告位Id
     */
    public void requestKsRewardAd(long posId) {
        // Cleared first so a failed or empty answer cannot leave an ad from an earlier request to
        // be shown.
        mRewardVideoAd = null;

        //step1:创建请求广告配置对象
        f.h.a.n.a.a request = new f.h.a.n.a.a(posId);

        //step2:创建请求监听对象， 并设置监听回调,请求广告，调用加载激励广告接口异步请求
        f.h.a.a.a().b(request, new f.h.a.j.a.a.b() {
            @Override
            public void onError(int errorCode, String msg) {
                waitCount.getAndAdd(-1);
                requestStatusMap.put("SDK_KS", false);
                // This mirrors the Pangle error path with its own failure code. Once the counter is
                // zero, the failure is reported, or the fill of an SDK that loaded earlier.
                if (waitCount.get() == 0) {//全部请求完毕也未获取到
                    boolean isLoaded = judgeLoadSuccess();//是否加载成功过
                    if (!isLoaded && listener != null) {
                        // Uses 7405 where the SDK_CSJ path uses 7404; for an empty answer the
                        // message starts with "code:204 " followed by the empty-list text.
                        listener.onAdFailed(7405, "code:" + errorCode + " " + msg);
                    } else {
                        judgeCallOnAdFill();
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<e_2> rewardVideoAds) {
                // Reported before the empty check, so fill URLs are sent even when the list is
                // then handled as an error.
                HyAdAssembleUtil.report(ksFillUrlsList);
                // An empty list is answered as an error, so it counts as a failed request.
                if (rewardVideoAds == null || rewardVideoAds.size() == 0) {
                    // Calls this listener's own onError, which decrements waitCount once;
                    // returning here keeps the count from dropping twice for one answer.
                    onError(204, "广告为空");
                    return;
                }

                waitCount.getAndAdd(-1);
                // Only a non-empty list gets here, so the request is marked loaded.
                requestStatusMap.put("SDK_KS", true);

                if (rewardVideoAds != null && rewardVideoAds.size() > 0) {
                    // Only the first ad of the list is kept.
                    mRewardVideoAd = rewardVideoAds.get(0);
                    // Lets show() take the third-party path instead of the base ad.
                    isLoadKsAd = true;

                    //激励广告缓存的回调
                    if (waitCount.get() == 0) {
                        // As in the SDK_CSJ path, only the last answer reports the fill.
                        judgeCallOnAdFill();
                    }
                }
            }
        });
    }

    /**
     * 展示快手视频广告方法
     *
     * @param adParams 快手广告展示配置参数
     */
    private void showRewardVideoAd(a adParams) {
        // The ad is shown only when it exists and its c() check returns true; the interaction
        // listener is attached before display so start, end, close and click reach the listener.
        boolean rdVideoValid = mRewardVideoAd != null && mRewardVideoAd.c();
        if (rdVideoValid) {
            //step1:设置广告监听事件，监听广告的播放状态
            mRewardVideoAd.a(new e_2.a() {
                @Override
                public void onVideoPlayEnd() {//视频播放结束回调
                    if (listener != null) {
                        listener.onVideoPlayEnd(200, adSearchId);
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {//视频播放异常回调
                }

                @Override
                public void onVideoPlayStart() {//视频播放开始回调
                    // Impression URLs and the show event come on play start, matching the SDK_CSJ
                    // path where show also triggers play start.
                    HyAdAssembleUtil.report(ksImpUrlsList);

                    if (listener != null) {
                        listener.onAdShow(200, adSearchId);
                        listener.onVideoPlayStart(200, adSearchId);
                    }

                    HyAdAssembleXOpenLog.Debug("HyAdAssembleXOpenMotivateVideo", "快手视频");
                }

                @Override
                public void onPageDismiss() {//广告关闭回调
                    if (listener != null) {
                        listener.onAdClose(200, adSearchId);
                    }
                }

                @Override
                public void onRewardVerify() {

                }

                @Override
                public void onAdClicked() {//广告点击的回调
                    HyAdAssembleUtil.report(ksClkUrlsList);
                    if (listener != null) {
                        listener.onAdClick(200, adSearchId);
                    }
                }
            });

            //step2:展示广告
            mRewardVideoAd.b(activity, adParams);
        } else {
            // While another request is still outstanding, a missing ad reports nothing; once the
            // count is zero, code 204 is reported.
            if (waitCount.get() == 0) {//多个sdk请求完毕后进行判读
                if (listener != null) {
                    listener.onAdFailed(204, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
                }
            }
        }
    }

    /**
     * 是否需要二次判断请求多个sdk是否有一个或者多个sdk请求成功
     *
     * @return 请求是否成功成功
     */
    private boolean judgeLoadSuccess() {
        // Returns true when any SDK_CSJ or SDK_KS entry of sdkArray is marked loaded. Both error
        // paths call it only after the count hits zero, when every listed entry has answered or
        // been dropped.
        for (String sdk : sdkArray) {
            if ((sdk.equals("SDK_CSJ") && requestStatusMap.get(sdk)) || sdk.equals("SDK_KS") && requestStatusMap.get(sdk)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 横屏展示快手激励视频广告
     *
     * @param container 广告容器（未使用）
     */
    public void showLandscape(View container) {
        // Display params come from the builder and take the same path as portrait, so the same
        // validity check and listener apply.
        a.b adBuilder = new a.b();
        adBuilder.e(true); // 支持横屏视频
        showRewardVideoAd(adBuilder.d());
    }

    /**
     * 竖屏展示广告方法
     */
    public void showPortrait() {
        // Goes through showRewardVideoAd, so nothing is shown unless a valid SDK_KS ad is held.
        showRewardVideoAd(null); //竖屏广告不需要配置参数
    }

    /**
     * 是否展示穿山甲或者快手激励视频广告方法
     *
     * @return 是否展示成功
     */
    public boolean show() {
        // Either flag means a third-party ad loaded in this load, so judgeShow picks one by
        // priority and true is returned without checking its result; e.g. after SDK_CSJ loads, the
        // base ad's show() is never called.
        if (isLoadCsjAd || isLoadKsAd) {
            judgeShow();
            return true;
        } else if (hyAdXOpenMotivateVideoAd != null) {
            // With no third-party ad, display is left to the base ad and its result is returned.
            return hyAdXOpenMotivateVideoAd.show();
        } else {
            return false;
        }
    }

    //下载激励广告点击监听
    public MotivateDownloadListener motivateDownloadListener;

    /**
     * Can be set before or after loading; the SDK_CSJ download callbacks read the field when each
     * event arrives.
     */
    public void setMotivateDownloadListener(MotivateDownloadListener motivateDownloadListener) {
        this.motivateDownloadListener = motivateDownloadListener;
    }

    /**
     * Receives the SDK_CSJ ad's download progress with the same arguments the
     * TTAppDownloadListener callbacks get; only the SDK_CSJ path routes events here.
     */
    public interface MotivateDownloadListener {
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

}
