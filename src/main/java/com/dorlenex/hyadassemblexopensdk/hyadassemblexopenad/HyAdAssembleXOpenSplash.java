/*
 * Requests a splash ad and relays every outcome to one HyAdAssembleXOpenSplashListener. The ad
 * first comes from HyAdXOpenSplashAd. If that source answers through its multi-SDK callback, the
 * ad is loaded from ByteDance's open ad SDK (CSJ) instead, using the slot id and tracking URLs of
 * the first returned entry. On that path, fill, show, click and download events also call
 * HyAdAssembleUtil.report on the matching URL list. Callers construct the object, call load(),
 * then show(); the same listener receives callbacks from either path.
 */
package com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenSplashListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

import java.util.ArrayList;
import java.util.HashMap;

public class HyAdAssembleXOpenSplash {
    /**
     * Load timeout in milliseconds, passed to loadSplashAd.
     */
    public static final int AD_TIME_OUT = 3000;
    /**
     * Optional; each download event checks it for null, so it can be set or cleared at any time.
     */
    public SplashDownloadListener splashDownloadListener;
    public final HyAdXOpenSplashAd hyAdXOpenSplashAd;
    public HyAdAssembleXOpenSplashListener listener;
    public Activity activity;
    /**
     * Set on the first onDownloadActive and never cleared in this class, so downloadStartUrls are
     * reported at most once per instance, even across several loads.
     */
    public boolean mHasShowDownloadActive = false;

    public TTAdNative mTTAdNative;

    /**
     * Set from the first third-party entry in needRequestMultiSdk: fill, impression and click URLs
     * reported on the CSJ path.
     */
    public ArrayList<String> fillUrlsList;
    public ArrayList<String> impUrlsList;
    public ArrayList<String> clkUrlsList;
    /**
     * Looked up by the keys "downloadStartUrls", "downloadEndUrls" and "installEndUrls" in the
     * download callbacks.
     */
    public HashMap<String, ArrayList<String>> allUrls;
    /**
     * Used as the CSJ code id, and also sent as the message of every CSJ success, show, click,
     * skip and time-over callback.
     */
    public String adSearchId;
    /**
     * Picks the AdSlot form. needRequestMultiSdk sets it to false before each CSJ load, so that
     * path builds the slot with the image size only.
     */
    public boolean mIsExpress;
    /**
     * Set only after a non-null CSJ ad loads. From then on, until the next load, show() just
     * returns true, because the CSJ view was already handed over in onAdFill.
     */
    public boolean isLoadCsjAd;

    /**
     * Wires both callbacks before any load. Events from HyAdXOpenSplashAd are passed through
     * unchanged, and its multi-SDK request starts the CSJ load.
     */
    public HyAdAssembleXOpenSplash(final Activity activity, String adId, final int adWidth, final int adHeight, final HyAdAssembleXOpenSplashListener listener) {

        this.activity = activity;
        this.listener = listener;

        // Reads the outer listener field at event time, so a listener assigned after construction
        // still receives events.
        HyAdXOpenSplashListener hyAdXOpenListener = new HyAdXOpenSplashListener() {
            @Override
            public void onAdFailed(int errCode, String errMsg) {
                if (HyAdAssembleXOpenSplash.this.listener != null) {
                    HyAdAssembleXOpenSplash.this.listener.onAdFailed(errCode, errMsg);
                }
            }

            @Override
            public void onAdFill(int fillCode, String fillMsg, View splashAdView) {

                // A fill with a null view is dropped: the caller gets neither onAdFill nor
                // onAdFailed for it.
                if (splashAdView != null) {

                    if (HyAdAssembleXOpenSplash.this.listener != null) {
                        HyAdAssembleXOpenSplash.this.listener.onAdFill(fillCode, fillMsg, splashAdView);
                    }

                }

            }

            @Override
            public void onAdShow(int timerCode, String time) {
                if (HyAdAssembleXOpenSplash.this.listener != null) {
                    HyAdAssembleXOpenSplash.this.listener.onAdShow(timerCode, time);
                }
            }

            @Override
            public void onAdTimeOver(int timerCode, String errMsg) {
                if (HyAdAssembleXOpenSplash.this.listener != null) {
                    HyAdAssembleXOpenSplash.this.listener.onAdTimeOver(timerCode, errMsg);
                }
            }

            @Override
            public void onAdSkip(int errCode, String errMsg) {
                if (HyAdAssembleXOpenSplash.this.listener != null) {
                    HyAdAssembleXOpenSplash.this.listener.onAdSkip(errCode, errMsg);
                }
            }

            @Override
            public void onAdClick(int clkCode, String clkMsg) {
                if (HyAdAssembleXOpenSplash.this.listener != null) {
                    HyAdAssembleXOpenSplash.this.listener.onAdClick(clkCode, clkMsg);
                }
            }

        };
        hyAdXOpenSplashAd = new HyAdXOpenSplashAd(activity, adId, adWidth, adHeight, hyAdXOpenListener);

        // Fires when the ad source wants a third-party SDK; the CSJ path starts only from here,
        // never directly from load().
        hyAdXOpenSplashAd.setHyAdXOpenMultiThirdSdkCallback(new HyAdXOpenMultiThirdSdkCallback() {
            @Override
            public void needRequestMultiSdk(int adCode, String adMsg, ArrayList<HyAdXOpenThirdSdk> multiSdkData, String jsonStr) {

                // Only the first entry is used; an empty list makes get(0) throw.
                HyAdXOpenThirdSdk hyAdXOpenThirdSdk = multiSdkData.get(0);

                adSearchId = hyAdXOpenThirdSdk.sdkAdslotId;
                fillUrlsList = hyAdXOpenThirdSdk.fillUrls;
                impUrlsList = hyAdXOpenThirdSdk.impUrls;
                clkUrlsList = hyAdXOpenThirdSdk.clkUrls;
                allUrls = hyAdXOpenThirdSdk.allUrls;

                mIsExpress = false;

                loadCSJSdkSplashAd(adSearchId, adWidth, adHeight);

            }
        });

    }

    public void load() {

        // A new load starts without the CSJ ad of an earlier one.
        isLoadCsjAd = false;
        if (hyAdXOpenSplashAd != null) {
            hyAdXOpenSplashAd.load();
        }

    }

    public void setSplashDownloadListener(SplashDownloadListener splashDownloadListener) {

        this.splashDownloadListener = splashDownloadListener;

    }

    /**
     * On the CSJ path this reports success without touching hyAdXOpenSplashAd; otherwise the
     * result comes from hyAdXOpenSplashAd.show().
     */
    public boolean show() {

        if (isLoadCsjAd) {
            return true;
        } else {

            if (hyAdXOpenSplashAd != null) {
                return hyAdXOpenSplashAd.show();
            }
        }

        return false;
    }

    /**
     * Receives the CSJ download progress for ads that are not of the download interaction type;
     * only the fields the caller needs are passed on.
     */
    public interface SplashDownloadListener {

        void onDownloadActive(long totalSize, long current, String fileName, String appName);

        void onDownloadFailed(long totalSize, long current, String fileName, String appName);

        void onDownloadFinished(long totalSize, String fileName, String appName);

        void onDownloadPaused(long totalSize, long current, String fileName, String appName);

        void onInstalled(String fileName, String appName);

    }

    /**
     * Builds an AdSlot for slotId, creates a new TTAdNative from the stored activity and requests
     * a splash ad with the AD_TIME_OUT limit. Results come back through the listener below.
     */
    private void loadCSJSdkSplashAd(String slotId, final int adWidth, final int adHeight) {

        //创建广告请求参数AdSlot
        AdSlot adSlot;
        // In the express form, the pixel sizes are converted to dp; the other form passes adWidth
        // and adHeight as they are.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(HyAdAssembleUtil.px2dip(adWidth), HyAdAssembleUtil.px2dip(adHeight))
                    .setExpressViewAcceptedSize(HyAdAssembleUtil.px2dip(adWidth),
                            HyAdAssembleUtil.px2dip(adHeight))
                    .build();
        } else {
            adSlot = new AdSlot.Builder().setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adWidth, adHeight)
                    .build();
        }
        // Replaces mTTAdNative on every CSJ load.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {

                if (listener != null) {
                    // The SDK error code moves into the message, and the caller always sees 7404.
                    // For example, code 5 with "x" becomes onAdFailed(7404, "code:5 x").
                    listener.onAdFailed(7404, "code:" + code + " " + message);
                }
            }

            // A load that passes the three-second limit is a failure, with the same code as an
            // error.
            @Override
            public void onTimeout() {
                if (listener != null) {
                    listener.onAdFailed(7404, "timeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                HyAdAssembleXOpenLog.Debug("loadSplashAd", "Load ad success");

                // Fill URLs are reported before the null check, so they are sent even when the ad
                // is null and onAdFailed(204) follows.
                HyAdAssembleUtil.report(fillUrlsList);

                if (null == ttSplashAd) {
                    if (listener != null) {
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                }

                // Set before onAdFill, so a show() made from inside the caller's onAdFill already
                // returns true.
                isLoadCsjAd = true;
                final View splashAdView = ttSplashAd.getSplashView();

                if (listener != null) {
                    listener.onAdFill(200, adSearchId, splashAdView);
                }

                // Show and click report their URL lists after notifying the caller. Skip and
                // time-over report nothing.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onAdClick(200, adSearchId);
                        }
                        HyAdAssembleUtil.report(clkUrlsList);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (listener != null) {
                            listener.onAdShow(200, adSearchId);
                        }
                        HyAdAssembleUtil.report(impUrlsList);
                    }

                    @Override
                    public void onAdSkip() {

                        if (listener != null) {
                            listener.onAdSkip(200, adSearchId);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {

                        if (listener != null) {
                            listener.onAdTimeOver(200, adSearchId);
                        }
                    }

                });
                // For download-interaction ads the method returns here, so no download listener is
                // attached and neither the download URLs nor the SplashDownloadListener are used.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return;
                }
                ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            HyAdAssembleUtil.report(allUrls.get("downloadStartUrls"));
                        }
                        if (splashDownloadListener != null) {
                            splashDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        if (splashDownloadListener != null) {
                            splashDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        if (splashDownloadListener != null) {
                            splashDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // Reported on every finish event, before the caller is notified, with no
                        // once-only guard like the one used for the start URLs.
                        HyAdAssembleUtil.report(allUrls.get("downloadEndUrls"));
                        if (splashDownloadListener != null) {
                            splashDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        HyAdAssembleUtil.report(allUrls.get("installEndUrls"));
                        if (splashDownloadListener != null) {
                            splashDownloadListener.onInstalled(fileName, appName);
                        }
                    }
                });
            }

        }, AD_TIME_OUT);

    }


}
