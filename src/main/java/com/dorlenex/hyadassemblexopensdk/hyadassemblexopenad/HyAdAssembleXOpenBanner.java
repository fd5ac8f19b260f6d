/*
 * Loads a banner through HyAdXOpenBannerAd and, when that ad asks for a third-party SDK, falls
 * back to an express banner from TTAdSdk, with both reported through one
 * HyAdAssembleXOpenBannerListener. The constructor wires two callbacks. Plain ad events are
 * forwarded unchanged. needRequestMultiSdk stores the first backup entry's slot id and tracking
 * URL lists in fields, then requests an express banner. That banner gets interaction and download
 * listeners and is rendered; a render success sets isLoadCsjAd, which show() checks before
 * delegating to the wrapped ad. load() clears that flag and comes before show(), and tracking URLs
 * are reported at fill, show, click and download milestones.
 */
package com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenBannerListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenBannerAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenBannerListener;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenMultiThirdSdkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HyAdAssembleXOpenBanner {

    /**
     * The wrapped ad created in the constructor; load() and show() delegate to it, and it starts
     * the third-party path through its multi-SDK callback.
     */
    public final HyAdXOpenBannerAd hyAdXOpenBannerAd;
    public HyAdAssembleXOpenBannerListener listener;
    /**
     * Tracking URL lists copied from the first backup SDK entry in needRequestMultiSdk; they stay
     * null until that callback runs, and each is passed to HyAdAssembleUtil.report at fill,
     * impression or click.
     */
    public ArrayList<String> fillUrlsList;
    public ArrayList<String> impUrlsList;
    public ArrayList<String> clkUrlsList;
    /**
     * Named URL lists read by the download listener under the keys "downloadStartUrls",
     * "downloadEndUrls" and "installEndUrls".
     */
    public HashMap<String, ArrayList<String>> allUrls;
    /**
     * Slot id of the third-party ad; it is also sent as the message of that ad's fill, show and
     * click callbacks, so the caller can tell which slot answered.
     */
    public String adSearchId;
    public TTAdNative mTTAdNative;
    /**
     * True once a third-party banner has rendered; load() clears it, and while it is set show()
     * returns true without consulting the wrapped ad.
     */
    public boolean isLoadCsjAd;
    public TTNativeExpressAd mTTAd;
    public long startTime = 0;
    /**
     * Latches after the first onDownloadActive so the download-start URLs are reported once,
     * although progress callbacks repeat; load() does not clear it, so it holds for the instance's
     * lifetime.
     */
    public boolean mHasShowDownloadActive = false;

    /**
     * Optional hook for the download progress of download-type third-party ads; events are
     * forwarded only when one is set through setBannerDownloadListener.
     */
    public interface BannerDownloadListener {
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public BannerDownloadListener bannerDownloadListener;

    /**
     * width and height are in pixels; they go unchanged to the wrapped ad and are converted to dp
     * only for the third-party request.
     */
    public HyAdAssembleXOpenBanner(final Activity activity, String codeId, final int width, final int height, HyAdAssembleXOpenBannerListener listener) {
        this.listener = listener;

        hyAdXOpenBannerAd = new HyAdXOpenBannerAd(activity, codeId, width, height, new HyAdXOpenBannerListener() {
            @Override
            public void onAdClose(int code, String message) {
                if (HyAdAssembleXOpenBanner.this.listener != null) {
                    HyAdAssembleXOpenBanner.this.listener.onAdClose(code, message);
                }
            }

            @Override
            public void onAdShow(int code, String message) {
                if (HyAdAssembleXOpenBanner.this.listener != null) {
                    HyAdAssembleXOpenBanner.this.listener.onAdShow(code, message);
                }
            }

            @Override
            public void onAdFill(int code, String message, View view) {
                // A fill without a view is dropped silently, so the caller gets neither onAdFill
                // nor onAdFailed for it.
                if (view != null) {
                    if (HyAdAssembleXOpenBanner.this.listener != null) {
                        HyAdAssembleXOpenBanner.this.listener.onAdFill(code, message, view);
                    }
                }
            }

            @Override
            public void onAdClick(int code, String message) {
                if (HyAdAssembleXOpenBanner.this.listener != null) {
                    HyAdAssembleXOpenBanner.this.listener.onAdClick(code, message);
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                if (HyAdAssembleXOpenBanner.this.listener != null) {
                    HyAdAssembleXOpenBanner.this.listener.onAdFailed(code, message);
                }
            }
        });
        // Runs when the wrapped ad decides a third-party SDK should serve the slot; this is the
        // only place the tracking fields and mTTAdNative are set.
        hyAdXOpenBannerAd.setHyAdXOpenMultiThirdSdkCallback(new HyAdXOpenMultiThirdSdkCallback() {
            @Override
            public void needRequestMultiSdk(int type, String ad_slotid, ArrayList<HyAdXOpenThirdSdk> backup_sdk, String ad_source) {
                // Only the first backup entry is used; any further entries in backup_sdk are
                // ignored.
                HyAdXOpenThirdSdk firstThirdSdk = backup_sdk.get(0);
                adSearchId = firstThirdSdk.sdkAdslotId;
                fillUrlsList = firstThirdSdk.fillUrls;
                impUrlsList = firstThirdSdk.impUrls;
                clkUrlsList = firstThirdSdk.clkUrls;
                allUrls = firstThirdSdk.allUrls;

                //第三方sdk初始化
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

                // The express slot size is given in dp, so the pixel sizes are converted first.
                loadExpressBannerAd(adSearchId, HyAdAssembleUtil.px2dip(width), HyAdAssembleUtil.px2dip(height));
            }
        });
    }

    /**
     * Must run before render() so that the render result callbacks reach this listener.
     */
    private void bindAdListener(TTNativeExpressAd csjSdkNativeExpressAd) {
        csjSdkNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks and impressions report their tracking URLs before the caller hears of the
                // event; success is sent as code 200 with the slot id as the message.
                HyAdAssembleUtil.report(clkUrlsList);
                if (listener != null) {
                    listener.onAdClick(200, adSearchId);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                HyAdAssembleUtil.report(impUrlsList);
                if (listener != null) {
                    listener.onAdShow(200, adSearchId);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null) {
                    // Render failure is reported with code 7404 and a message that combines the
                    // SDK's own code and text, in the same form as load errors.
                    listener.onAdFailed(7404, "code:" + code + " " + msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The flag is set only after the express view has rendered, so show() reports true
                // only for a banner that is ready to display. The fill URLs are reported here.
                HyAdAssembleUtil.report(fillUrlsList);
                isLoadCsjAd = true;
                if (listener != null) {
                    listener.onAdFill(200, adSearchId, view);
                }
            }
        });
        //如果是下载类型的广告，可以注册下载监听器,非必需接入
        if (csjSdkNativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        csjSdkNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Example: three progress callbacks for one download report downloadStartUrls once
                // but call bannerDownloadListener three times.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    HyAdAssembleUtil.report(allUrls.get("downloadStartUrls"));
                }

                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                }

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Unlike the start event, finish and install events have no latch and report on
                // every call.
                HyAdAssembleUtil.report(allUrls.get("downloadEndUrls"));
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                HyAdAssembleUtil.report(allUrls.get("installEndUrls"));
                if (bannerDownloadListener != null) {
                    bannerDownloadListener.onInstalled(fileName, appName);
                }

            }
        });
    }

    private void loadCSJSdkBanner(String adSearchId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSearchId)
                .setSupportDeepLink(true)
                .build();

        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFailed(7404, "code:" + code + " " + message);
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                HyAdAssembleUtil.report(fillUrlsList);
                if (ad == null) {
                    if (listener != null) {
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                }

                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    if (listener != null) {
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                } else {
                    isLoadCsjAd = true;
                    if (listener != null) {
                        listener.onAdFill(200, HyAdAssembleXOpenBanner.this.adSearchId, bannerView);
                    }
                }

                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        HyAdAssembleUtil.report(clkUrlsList);
                        if (listener != null) {
                            listener.onAdClick(200, HyAdAssembleXOpenBanner.this.adSearchId);
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        HyAdAssembleUtil.report(impUrlsList);
                        if (listener != null) {
                            listener.onAdShow(200, HyAdAssembleXOpenBanner.this.adSearchId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests one express banner of the given dp size; the result is bound and rendered, and only
     * a render success counts as a fill.
     */
    private void loadExpressBannerAd(String adSearchId, int width, int height) {

        //创建广告位参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSearchId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)//期望模板广告view的size,单位dp
                .build();
        // Load errors go to the listener with code 7404; the wrapped ad is not asked again.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFailed(7404, "code:" + code + " " + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves mTTAd unchanged and is reported as a failure.
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        listener.onAdFailed(204, "广告为空");
                    }
                    return;
                }
                // Only the first returned ad is kept, and mTTAd is replaced on each successful
                // load.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }


    /**
     * Call before show(); the wrapped ad's load may later start the third-party path through
     * needRequestMultiSdk.
     */
    public void load() {
        // A new load starts without the CSJ banner of an earlier one.
        isLoadCsjAd = false;
        if (hyAdXOpenBannerAd != null) {
            hyAdXOpenBannerAd.load();
        }
    }

    /**
     * The download listener reads this field when each event arrives, so a listener set after
     * rendering still receives later events.
     */
    public void setBannerDownloadListener(BannerDownloadListener bannerDownloadListener) {
        this.bannerDownloadListener = bannerDownloadListener;
    }

    /**
     * Returns true without displaying anything when the third-party banner is ready, because its
     * view was already handed over in onAdFill; otherwise the wrapped ad's show() result is
     * returned.
     */
    public boolean show() {
        if (isLoadCsjAd) {
            return true;
        } else if (hyAdXOpenBannerAd != null) {
            return hyAdXOpenBannerAd.show();
        }
        return false;
    }

}
