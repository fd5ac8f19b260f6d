/*
 * Wraps a base image ad loader and, when that loader asks for third-party ads, races CSJ and KS
 * requests for one image ad view. Base-loader events pass straight to the listener. A multi-SDK
 * request sets waitCount to the number of listed SDKs and records their order in sdkArray. Each
 * SDK then stores its view, or null on failure, in requestViewMap and decrements the count. The
 * callback that brings the count to zero calls judgeShow, which fills the first non-null view in
 * list order or leads to onAdFailed. Tracking URLs are reported at fill, show, click and download
 * stages.
 */
package com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenImageListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;

import f.h.a.j.a.c_2;
import f.h.a.n.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HyAdAssembleXOpenImage {
    /**
     * The base loader; its own callbacks are forwarded as they come, and its multi-SDK callback
     * starts the third-party requests in this class.
     */
    public final HyAdXOpenImageAd hyAdXOpenImageAd;
    public Activity activity;
    public HyAdAssembleXOpenImageListener listener;
    /**
     * Number of third-party answers still outstanding. A CSJ request lowers it once, on error, on
     * an empty result or on render success or failure. A KS request lowers it once, on error, on
     * an empty result or on a loaded list. The callback that reads zero settles the outcome.
     */
    public AtomicInteger waitCount = new AtomicInteger(0);
    /**
     * SDK names in the order the server listed them; judgeShow walks this order, so with
     * ["SDK_KS","SDK_CSJ"] and both views present the KS view is filled.
     */
    public String[] sdkArray;
    /**
     * Keyed by "SDK_CSJ" or "SDK_KS"; a failed request stores null, so only non-null values count
     * as results in judgeShow.
     */
    public HashMap<String, View> requestViewMap = new HashMap<>();
    public TTAdNative mTTAdNative;
    /**
     * Set when a KS view is stored; cleared by load() and read by show(), as is isLoadCsjAd.
     */
    public boolean isLoadKsAd;
    public boolean isLoadCsjAd;
    public c_2 ksFeedAd;
    /**
     * Holds the msg of needRequestMultiSdk and is echoed as the msg of every fill, show, click and
     * close that the third-party paths report.
     */
    public String adSearchId;
    /**
     * The URL lists are copied from the matching HyAdXOpenThirdSdk entry before its request
     * starts, so the request's callbacks can hand them to HyAdAssembleUtil.report.
     */
    public ArrayList<String> csjFillUrlsList;
    public ArrayList<String> csjClkUrlsList;
    public ArrayList<String> csjImpUrlsList;
    public ArrayList<String> ksFillUrlsList;
    public ArrayList<String> ksClkUrlsList;
    public ArrayList<String> ksImpUrlsList;

    /**
     * Further CSJ tracking lists, read in the download listener under the keys
     * "downloadStartUrls", "downloadEndUrls" and "installEndUrls".
     */
    public HashMap<String, ArrayList<String>> csjAllUrls;
    public ImageDownloadListener imageDownloadListener;
    /**
     * Makes the download-start URLs report once, although onDownloadActive fires on every progress
     * step; load() does not clear it.
     */
    public boolean mHasShowDownloadActive = false;

    /**
     * imageWidth and imageHeight are converted with px2dip for the CSJ request, while all sizes,
     * the position id and the publisher id go unchanged to the base loader.
     */
    public HyAdAssembleXOpenImage(Activity activity, String posId, int publisherId, int adWidth, int adHeight, int imageWidth, int imageHeight, HyAdAssembleXOpenImageListener listener) {
        this.activity = activity;
        this.listener = listener;
        hyAdXOpenImageAd = new HyAdXOpenImageAd(activity, posId, publisherId, adWidth, adHeight, imageWidth, imageHeight
                , new HyAdXOpenListener() {

            @Override
            public void onAdFailed(int code, String msg) {
                // Every forwarding callback checks listener first, so with no listener the events
                // are dropped.
                if (HyAdAssembleXOpenImage.this.listener != null) {
                    HyAdAssembleXOpenImage.this.listener.onAdFailed(code, msg);

                }
            }

            @Override
            public void onAdFill(int code, String msg, View view) {
                // A fill with a null view is not passed on, so the listener never gets onAdFill
                // without a view from the base loader.
                if (view != null) {
                    if (HyAdAssembleXOpenImage.this.listener != null) {
                        HyAdAssembleXOpenImage.this.listener.onAdFill(code, msg, view);
                    }
                }
            }

            @Override
            public void onAdShow(int code, String msg) {
                if (HyAdAssembleXOpenImage.this.listener != null) {
                    HyAdAssembleXOpenImage.this.listener.onAdShow(code, msg);
                }
            }

            @Override
            public void onAdClick(int code, String msg) {
                if (HyAdAssembleXOpenImage.this.listener != null) {
                    HyAdAssembleXOpenImage.this.listener.onAdClick(code, msg);
                }
            }

            @Override
            public void onAdClose(int code, String msg) {
                if (HyAdAssembleXOpenImage.this.listener != null) {
                    HyAdAssembleXOpenImage.this.listener.onAdClose(code, msg);
                }
            }

            @Override
            public void onVideoDownloadFailed(int code, String msg) {
                if (HyAdAssembleXOpenImage.this.listener != null) {
                    HyAdAssembleXOpenImage.this.listener.onVideoDownloadFailed(code, msg);
                }
            }

            @Override
            public void onVideoPlayStart(int code, String msg) {
                if (HyAdAssembleXOpenImage.this.listener != null) {
                    HyAdAssembleXOpenImage.this.listener.onVideoPlayStart(code, msg);
                }
            }

            @Override
            public void onVideoDownloadSuccess(int code, String msg) {
                if (HyAdAssembleXOpenImage.this.listener != null) {
                    HyAdAssembleXOpenImage.this.listener.onVideoDownloadSuccess(code, msg);
                }
            }

            @Override
            public void onVideoPlayEnd(int code, String msg) {
                if (HyAdAssembleXOpenImage.this.listener != null) {
                    HyAdAssembleXOpenImage.this.listener.onVideoPlayEnd(code, msg);
                }
            }
        });
        hyAdXOpenImageAd.setHyAdXOpenMultiThirdSdkCallback(new HyAdXOpenMultiThirdSdkCallback() {
            @Override
            public void needRequestMultiSdk(int code, String msg, ArrayList<HyAdXOpenThirdSdk> hyAdXOpenThirdSdks, String extraData) {
                // The search id is stored before any request starts, so every third-party callback
                // can echo it.
                adSearchId = msg;
                // The countdown is set before the null check; a null list sets it to zero and is
                // skipped.
                waitCount.getAndSet(null == hyAdXOpenThirdSdks ? 0 : hyAdXOpenThirdSdks.size());
                // With a null or empty list no request starts, and this class calls neither
                // onAdFill nor onAdFailed for that round.
                if (null != hyAdXOpenThirdSdks && hyAdXOpenThirdSdks.size() > 0) {
                    sdkArray = new String[hyAdXOpenThirdSdks.size()];
                    for (int i = 0; i < hyAdXOpenThirdSdks.size(); i++) {
                        HyAdXOpenThirdSdk hyAdXOpenThirdSdk = hyAdXOpenThirdSdks.get(i);
                        String sdk = hyAdXOpenThirdSdk.sdk;
                        sdkArray[i] = sdk;
                        // Names are matched exactly; each match starts an asynchronous request
                        // whose callbacks later lower waitCount.
                        if (sdk.equals("SDK_CSJ")) {
                            /*上报请求url*/
                            csjFillUrlsList = hyAdXOpenThirdSdk.fillUrls;
                            csjImpUrlsList = hyAdXOpenThirdSdk.impUrls;
                            csjClkUrlsList = hyAdXOpenThirdSdk.clkUrls;
                            csjAllUrls = hyAdXOpenThirdSdk.allUrls;
                            //穿山甲大图拉取
                            loadCSJImageAd(hyAdXOpenThirdSdk.sdkAdslotId, HyAdAssembleUtil.px2dip(imageWidth), HyAdAssembleUtil.px2dip(imageHeight));
                        } else if (sdk.equals("SDK_KS")) {
                            ksFillUrlsList = hyAdXOpenThirdSdk.fillUrls;
                            ksImpUrlsList = hyAdXOpenThirdSdk.impUrls;
                            ksClkUrlsList = hyAdXOpenThirdSdk.clkUrls;
                            //快手大图拉取
                            requestKsImageAd(Long.valueOf(hyAdXOpenThirdSdk.sdkAdslotId));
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
     * Asks the CSJ SDK for a single express ad of the given dp size. Errors and empty answers
     * settle this SDK's share of waitCount here. A non-empty list moves on to bindAdListener,
     * whose render callbacks settle it instead.
     */
    private void loadCSJImageAd(String codeId, int width, int height) {
        // A new TTAdNative is created from the Activity on each call and kept in mTTAdNative.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)//期望模板广告view的size,单位dp
                .setAdCount(1)
                .build();
        mTTAdNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // With CSJ and KS listed, waitCount starts at 2; a CSJ error makes it 1 and
                // nothing is reported yet, while a CSJ error after KS answered makes it 0 and
                // judgeShow decides.
                waitCount.getAndAdd(-1);
                requestViewMap.put("SDK_CSJ", null);
                if (waitCount.get() == 0) {
                    //如果waitCount为0，则是最后一个sdk也失败了，判断requestViewMap中是否已经有view，有则填充
                    if (!judgeShow() && listener != null) {
                        //如果所有sdk为null，抛出最后一个sdk的错误码
                        listener.onAdFailed(7404, "code:" + code + " " + message);
                    }
                }
            }

            // Fill URLs are reported as soon as CSJ answers, before the list is checked, so an
            // empty answer is still reported as a fill.
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                //上报-填充
                HyAdAssembleUtil.report(csjFillUrlsList);
                // An empty result counts as a finished request like an error: it decrements
                // waitCount, and only the last answer fills a view already there or fails.
                if (list == null || list.isEmpty()) {
                    HyAdAssembleXOpenLog.Debug("onNativeExpressAdLoad", "on FeedAdLoaded: ad is null!");
                    waitCount.getAndAdd(-1);
                    requestViewMap.put("SDK_CSJ", null);
                    if (waitCount.get() == 0 && !judgeShow() && listener != null) {
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                }
                // A non-empty list does not lower waitCount here; the count drops only when
                // rendering succeeds or fails.
                bindAdListener(list);
            }
        });
    }

    private void bindAdListener(List<TTNativeExpressAd> ads) {
        // Only the first ad is used, matching the slot's setAdCount(1).
        TTNativeExpressAd ttNativeExpressAd = ads.get(0);
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                //上报-默认-点击
                HyAdAssembleUtil.report(csjClkUrlsList);
                // Click and show reach the listener with code 200 and adSearchId, after the CSJ
                // click or impression URLs are reported.
                if (listener != null) {
                    listener.onAdClick(200, adSearchId);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                //上报-默认-展现
                HyAdAssembleUtil.report(csjImpUrlsList);
                if (listener != null) {
                    listener.onAdShow(200, adSearchId);
                }
                HyAdAssembleXOpenLog.Debug("HyAdAssembleXOpenImage", "穿山甲大图");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                //模板渲染失败
                waitCount.getAndAdd(-1);
                requestViewMap.put("SDK_CSJ", null);
                // Like the request-error path, this tries judgeShow, so a KS view already in
                // requestViewMap is filled when CSJ rendering fails last.
                if (waitCount.get() == 0) {
                    //请求全部结束时渲染失败则抛出失败
                    if (!judgeShow() && listener != null) {
                        listener.onAdFailed(7404, "code:" + code + " " + msg);
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //渲染成功
                waitCount.getAndAdd(-1);
                // A rendered view is what judgeShow can fill; until the count reaches zero it
                // waits in requestViewMap.
                requestViewMap.put("SDK_CSJ", view);
                HyAdAssembleXOpenLog.Debug("onRenderSuccess", "渲染成功");
                //只有渲染成功才算获取到view
                isLoadCsjAd = true;
                //渲染完毕且请求全部结束才填充
                if (waitCount.get() == 0) {
                    //填充adview
                    judgeShow();
                }
            }
        });
        // render() runs after the interaction listener is set, so its render success or failure
        // reaches the callbacks above.
        ttNativeExpressAd.render();
        //4：下载类广告
        if (ttNativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        /** bindDownloadListener **/
        ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The first progress callback reports the start URLs and sets the flag so later
                // progress does not report again.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    //上报-下载开始
                    HyAdAssembleUtil.report(csjAllUrls.get("downloadStartUrls"));
                }

                // Progress is forwarded on every call, unlike the one-time start report.
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                }

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                //上报-下载完毕
                HyAdAssembleUtil.report(csjAllUrls.get("downloadEndUrls"));
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                //上报-安装完毕
                HyAdAssembleUtil.report(csjAllUrls.get("installEndUrls"));
                if (imageDownloadListener != null) {
                    imageDownloadListener.onInstalled(fileName, appName);
                }
            }
        });
    }

    //******************************************快手开始*****************************************************

    /**
     * 快手请求广告数据
     *
     * @param posId 快手广告位id
     */
    private void requestKsImageAd(long posId) {
        /** loadKuaiShouData **/
        a adJoint = new a(posId);
        adJoint.b = 1;
        // The listener passed here handles the KS answer: errors and empty lists settle it as a
        // failure, and a loaded list stores a view.
        f.h.a.a.a().a(adJoint, new f.h.a.j.a.a.a_2() {
            @Override
            public void onError(int code, String msg) {
                // Mirrors the CSJ error path: the answer is counted, a null view is stored, and
                // only the last answer decides between fill and failure.
                waitCount.getAndAdd(-1);
                requestViewMap.put("SDK_KS", null);
                if (waitCount.get() == 0) {
                    //如果waitCount为0，则是最后一个sdk也失败了，判断requestViewMap中是否已经有view，有则填充
                    if (!judgeShow() && listener != null) {
                        //如果所有sdk为null，抛出最后一个sdk的错误码
                        listener.onAdFailed(7405, "code:" + code + " " + msg);
                    }
                }
            }

            @Override
            public void onFeedAdLoad(List<c_2> adModels) {
                //上报-填充
                HyAdAssembleUtil.report(ksFillUrlsList);
                // An empty list is answered as an error, which decrements and, if KS finishes
                // last, fills a view already there or fails.
                if (null == adModels || adModels.isEmpty()) {
                    // onError lowers waitCount itself, so this path returns without decrementing
                    // again.
                    onError(204, "广告为空");
                    return;
                }
                // A loaded list is counted here, before its view is built, since KS needs no
                // render step.
                waitCount.getAndAdd(-1);
                if (null != adModels && adModels.size() > 0) {
                    // Only the first model is used and kept in ksFeedAd.
                    ksFeedAd = adModels.get(0);
                    ksFeedAd.a(false);
                    /** bindKuaiShouAdListener **/
                    ksFeedAd.b(new c_2.a() {

                        @Override
                        public void onDislikeClicked() {
                            // A dislike is reported to the listener as a close with code 200.
                            if (listener != null) {
                                listener.onAdClose(200, adSearchId);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            //上报-默认-展现
                            HyAdAssembleUtil.report(ksImpUrlsList);
                            // Show and click reach the listener with code 200 and adSearchId,
                            // after the KS impression or click URLs are reported.
                            if (listener != null) {
                                listener.onAdShow(200, adSearchId);
                            }
                            HyAdAssembleXOpenLog.Debug("HyAdAssembleXOpenImage", "快手大图");
                        }

                        @Override
                        public void onAdClicked() {
                            //上报-默认-点击
                            HyAdAssembleUtil.report(ksClkUrlsList);
                            if (listener != null) {
                                listener.onAdClick(200, adSearchId);
                            }
                        }
                    });
                    // The View returned by c(activity) is what gets stored and possibly filled.
                    View ksFeedAdView = ksFeedAd.c(activity);
                    requestViewMap.put("SDK_KS", ksFeedAdView);
                    isLoadKsAd = true;
                    //渲染完毕且请求全部结束才填充
                    if (waitCount.get() == 0) {
                        //填充adview
                        judgeShow();
                    }
                }
            }
        });
    }

    //******************************************快手结束*****************************************************

    private boolean judgeShow() {
        //穿山甲大图、快手大图；只要有一个广告不为null，则填充
        //遍历请求数组，根据数组顺序填充
        for (String sdk : sdkArray) {
            // With ["SDK_CSJ","SDK_KS"] and the map {SDK_CSJ: null, SDK_KS: view}, CSJ is skipped
            // and the KS view is filled. The method returns true only when a view is found and
            // listener is set; otherwise it returns false and callers treat the round as failed.
            if (requestViewMap.get(sdk) != null) {
                if (listener != null) {
                    listener.onAdFill(200, adSearchId, requestViewMap.get(sdk));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a round through the base loader, which may call needRequestMultiSdk again and so
     * reset waitCount and sdkArray.
     */
    public void load() {
        // A new load starts without the third-party views of an earlier one.
        isLoadCsjAd = false;
        isLoadKsAd = false;
        // Without a base loader, load() only clears the flags.
        if (hyAdXOpenImageAd != null) {
            hyAdXOpenImageAd.load();
        }
    }

    /**
     * Returns true at once when a third-party view was obtained since the last load(). Otherwise
     * the base ad's show() decides, and with no base loader it returns false.
     */
    public boolean show() {
        if (isLoadCsjAd || isLoadKsAd) {
            return true;
        }
        if (hyAdXOpenImageAd != null) {

            return hyAdXOpenImageAd.show();
        }
        return false;
    }

    /**
     * The listener may be null; the download URLs are still reported without it.
     */
    public void setImageDownloadListener(ImageDownloadListener imageDownloadListener) {
        this.imageDownloadListener = imageDownloadListener;
    }

    /**
     * Receives download events for download-type CSJ ads; only the CSJ download listener calls it.
     */
    public interface ImageDownloadListener {
        /**
         * 开始下载的回调，会被多次调用，代表进度变化的回调
         *
         * @param totalBytes    已经下载的总字节数
         * @param currBytes     当前下载影响的字节数
         * @param fileName      下载的文件的名称
         * @param appName       下载文件对应app的名称
         */
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        /**
         * 当下载暂停的时候回调，比如wifi断连
         *
         * @param totalBytes    已经下载的总字节数
         * @param currBytes     当前下载影响的字节数
         * @param fileName      下载的文件的名称
         * @param appName       下载文件对应app的名称
         */
        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        /**
         * 下载失败后调用的方法
         *
         * @param totalBytes    已经下载的总字节数
         * @param currBytes     当前下载影响的字节数
         * @param fileName      下载的文件的名称
         * @param appName       下载文件对应app的名称
         */
        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        /**
         * @param totalBytes    已经下载的总字节数
         * @param fileName      下载的文件的名称
         * @param appName       下载文件对应app的名称
         */
        void onDownloadFinished(long totalBytes, String fileName, String appName);

        /**
         * 安装完成后回调的方法
         *
         * @param fileName 下载的文件的名称。
         * @param appName  下载文件对应app的名称
         */
        void onInstalled(String fileName, String appName);
    }
}
