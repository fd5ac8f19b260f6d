/*
 * Wraps the ad SDK's loading of interstitial ("interaction"), reward video and splash ads, and
 * adapts the SDK's callbacks into the app's own callback interfaces. Each load method rejects a
 * null or empty position id and returns null. Otherwise it creates a new TTAdNative, builds an
 * AdSlot and hands it to the SDK with the caller's listener. The nested listener classes log every
 * SDK event and forward it to optional load and interaction callbacks, null-checking each one. The
 * reward listener also keeps the loaded ad and shows it at once when a reward callback is already
 * set at load time.
 */
package app.reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdNative.InteractionAdListener;
import com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener;
import com.bytedance.sdk.openadsdk.TTAdNative.SplashAdListener;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

//广告加载器
public class AdLoader {

    //单例对象
    public static AdLoader adLoader;

    //单例
    public static AdLoader getInstance() {
        // Created on the first call and returned on every later call; the loader has no instance
        // fields, so any instance behaves the same.
        if (adLoader == null){
            adLoader = new AdLoader();
        }
        return adLoader;
    }


    //加载插屏广告
    public TTAdNative loadInteractionAd(Context context,String posId, int w, int h, InteractionAdListener adListener){
        // A null or empty position id returns null without touching the SDK, so the caller must
        // null-check the result, and the listener never fires in that case.
        if(null==posId||"".equals(posId)){
            return null;
        }
        // A new TTAdNative is made from the given context on each call; the ad itself arrives
        // later through adListener, and the returned object only lets the caller keep a reference.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // The slot carries the position id, deep-link support and the w by h accepted image size.
        mTTAdNative.
                loadInteractionAd(new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true).setImageAcceptedSize(w,h).build(), adListener);
        return mTTAdNative;
    }

    //加载激励视频广告
    public TTAdNative loadRewardVideoAd(Context context,String posId,String userId,String rewardName,int rewardAmount,int orientation,RewardVideoAdListener adListener){
        if(null==posId||"".equals(posId)){
            return null;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Besides the position id, the slot carries the user id, the reward name and amount, and
        // the orientation; onRewardVerify later receives a name and amount back from the SDK.
        mTTAdNative.loadRewardVideoAd(
                new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setUserID(userId)
                        .setRewardName(rewardName)
                        .setRewardAmount(rewardAmount)
                        .setOrientation(orientation)
                        .build(), adListener);
        return mTTAdNative;
    }

    //加载开屏广告
    public TTAdNative loadSplashAd(Context context, String posId, int w, int h, SplashAdListener adListener, int timeOutMs) {
        if(null==posId||"".equals(posId)){
            return null;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // timeOutMs goes to the SDK; when it expires, SplashAdListenerImpl.onTimeout reports it
        // through the same onError as a load failure.
        mTTAdNative.loadSplashAd(
                new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(w,h)
                        .build(),adListener,timeOutMs);
        return mTTAdNative;
    }


    //插屏广告接口
    public interface InteractionCallback {
        /**
         * InteractionAdListenerImpl maps onAdShow, onAdDismiss and onAdClicked onto these three
         * methods.
         */
        void onShow();
        void onDismiss();
        void onClick();

    }
    //插屏广告成功/失败回调接口
    public interface InteractionLoadCallback {
        /**
         * No error code or message reaches this method; the listener only logs them.
         */
        void onError();
        void onLoad(TTInteractionAd ad);
    }
    //插屏广告监听器
    public static class InteractionAdListenerImpl implements InteractionAdListener {
        /**
         * Both callbacks may be null, since every call site checks before use; the fields are
         * public and can be reassigned after construction.
         */
        public InteractionLoadCallback loadCallback;
        public InteractionCallback interactionCallback;
        public InteractionAdListenerImpl(InteractionLoadCallback callback,InteractionCallback callback2) {
            loadCallback =callback;
            interactionCallback =callback2;
        }
        /**
         * Logs the SDK code and message, then reports a bare onError to the load callback.
         */
        public void onError(int i, String message) {
            Log.w("CsTtInteractionAdListener:onError", "code = " + i + " message = " + message);
            if(null!=loadCallback){
                loadCallback.onError();
            }
        }
        public void onInteractionAdLoad(final TTInteractionAd tTInteractionAd) {
            Log.i("CsTtInteractionAdListener:onInteractionAdLoad", "");
            // The interaction listener is attached before the ad is handed to loadCallback, so the
            // show, click and dismiss events that follow the caller's show call are already
            // forwarded.
            tTInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                public void onAdClicked() {
                    Log.i("CsTtInteractionAdListener:onAdClick", "");
                    // The callback is read through getInteractionCallback when the event fires,
                    // not captured at load, so reassigning interactionCallback after load
                    // redirects later events.
                    if(null!=getInteractionCallback(InteractionAdListenerImpl.this)){
                        getInteractionCallback(InteractionAdListenerImpl.this).onClick();
                    }
                }
                public void onAdDismiss() {
                    Log.i("CsTtInteractionAdListener:onAdDismiss", "");
                    if(null!=getInteractionCallback(InteractionAdListenerImpl.this)){
                        getInteractionCallback(InteractionAdListenerImpl.this).onDismiss();
                    }
                }
                public void onAdShow() {
                    Log.i("CsTtInteractionAdListener:onAdShow", "");
                    if(null!=getInteractionCallback(InteractionAdListenerImpl.this)){
                        getInteractionCallback(InteractionAdListenerImpl.this).onShow();
                    }
                }
            });
            if(null!=loadCallback){
                loadCallback.onLoad(tTInteractionAd);
            }
        }
        public static InteractionCallback getInteractionCallback(InteractionAdListenerImpl listenerImpl){
            return listenerImpl.interactionCallback;
        }
    }

    //激励视频广告回调
    public interface RewardVideoCallback {
        /**
         * onClick is fed by the SDK's video bar click; onRewardVerify is called only for verified
         * rewards.
         */
        void onClick();
        void onRewardVerify(String rewardName, int rewardAmount);
        void onAdShow();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onSkippedVideo();
    }
    //激励视频广告成功/失败回调接口
    public interface RewardVideoLoadCallback {
        /**
         * onLoad fires from onRewardVideoAdLoad and onCached from onRewardVideoCached, which is
         * also what sets isCached to true.
         */
        void onError();
        void onLoad(TTRewardVideoAd ad);
        void onCached();
    }

    //激励视频广告监听器
    public static class RewardVideoListener implements RewardVideoAdListener {
        /**
         * Set true by onRewardVideoCached and never reset in this class, so it stays true after
         * the ad has been shown and cleared.
         */
        public boolean rewardCached = false;
        /**
         * Holds the most recently loaded ad until showRewardVideo consumes it.
         */
        public TTRewardVideoAd rewardVideoAd = null;
        public Activity activity;
        public RewardVideoLoadCallback loadCallback;
        public RewardVideoCallback rewardCallback;
        public RewardVideoListener(Activity activity,RewardVideoLoadCallback loadCallback,RewardVideoCallback rewardCallback) {
            this.activity = activity;
            this.loadCallback = loadCallback;
            this.rewardCallback = rewardCallback;
        }
        public boolean isCached() {
            return rewardCached;
        }
        public void setRewardCallback(RewardVideoCallback callback){
            this.rewardCallback = callback;
        }
        /**
         * Shows the stored ad on the constructor's activity and then clears it either way, so each
         * loaded ad is shown at most once and a repeated call does nothing until the next load.
         */
        public void showRewardVideo(){
            if (rewardVideoAd != null){
                rewardVideoAd.showRewardVideoAd(activity);
            }
            rewardVideoAd = null;
        }
        @Override
        public void onError(int i, String message) {
            Log.w("CsTtRewardVideoAdListener:onError", "code = " + i + " message = " + message);
            if(null!=loadCallback){
                loadCallback.onError();
            }
        }
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            Log.i("CsTtRewardVideoAdListener:onRewardVideoAdLoad", "adtype = " + ttRewardVideoAd.getRewardVideoAdType());
            // Stored before any callback runs, so a loadCallback.onLoad that calls showRewardVideo
            // finds the ad.
            rewardVideoAd = ttRewardVideoAd;
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                public void onAdClose() {
                    Log.i("CsTtRewardVideoAdListener:onAdClose", "");

                    if(null!=getRewardCallback(RewardVideoListener.this)){
                        getRewardCallback(RewardVideoListener.this).onAdClose();
                    }
                }
                public void onAdShow() {
                    Log.i("CsTtRewardVideoAdListener:onAdShow", "");

                    if(null!=getRewardCallback(RewardVideoListener.this)){
                        getRewardCallback(RewardVideoListener.this).onAdShow();
                    }
                }
                public void onAdVideoBarClick() {
                    Log.i("CsTtRewardVideoAdListener:onAdVideoBarClick", "");

                    if(null!=getRewardCallback(RewardVideoListener.this)){
                        getRewardCallback(RewardVideoListener.this).onClick();
                    }
                }
                // Only a verified reward is forwarded; the SDK's (amount, name) order becomes
                // (name, amount) for the app callback.
                public void onRewardVerify(boolean rewardVerify, int amount, String name) {
                    Log.i("CsTtRewardVideoAdListener:onRewardVerify", "rewardVerify = " + rewardVerify + " amount = " + amount + " name = " + name);
                    if(rewardVerify){
                        if(null!=getRewardCallback(RewardVideoListener.this)){
                            getRewardCallback(RewardVideoListener.this).onRewardVerify(name,amount);
                        }
                    }
                }
                public void onSkippedVideo() {
                    Log.i("CsTtRewardVideoAdListener:onSkippedVideo", "");

                    if(null!=getRewardCallback(RewardVideoListener.this)){
                        getRewardCallback(RewardVideoListener.this).onSkippedVideo();
                    }
                }
                public void onVideoComplete() {
                    Log.i("CsTtRewardVideoAdListener:onVideoComplete", "");

                    if(null!=getRewardCallback(RewardVideoListener.this)){
                        getRewardCallback(RewardVideoListener.this).onVideoComplete();
                    }
                }
                public void onVideoError() {
                    Log.w("CsTtRewardVideoAdListener:onVideoError", "");

                    if(null!=getRewardCallback(RewardVideoListener.this)){
                        getRewardCallback(RewardVideoListener.this).onVideoError();
                    }
                }
            });
            // onLoad runs before the rewardCallback check, so a load callback that sets
            // rewardCallback here also triggers the immediate show below.
            if(null!=loadCallback){
                loadCallback.onLoad(ttRewardVideoAd);
            }
            // With no reward callback at this point, the ad is kept in rewardVideoAd until the
            // caller sets one and calls showRewardVideo itself.
            if(null!=rewardCallback){
                showRewardVideo();
            }
        }
        public void onRewardVideoCached() {
            Log.i("CsTtRewardVideoAdListener:onRewardVideoCached", "");
            // The flag is set before notifying, so isCached already returns true inside onCached.
            rewardCached = true;
            if(null!=loadCallback){
                loadCallback.onCached();
            }
        }
        /**
         * Read when each event fires, so setRewardCallback after load sends later events to the
         * new callback.
         */
        public static RewardVideoCallback getRewardCallback(RewardVideoListener listener){
            return listener.rewardCallback;
        }
    }

    //开屏广告交互回调接口
    public interface SplashInteractionCallback {
        void onClick();
        void onTimeOver();
        void onSkip();
        void onShow();
    }
    //开屏广告加载回调接口
    public interface SplashLoadCallback {
        void onError();
        void onLoad(TTSplashAd ttSplashAd);
    }
    //开屏广告监听器
    public static class SplashAdListenerImpl implements SplashAdListener {

        /**
         * Both splash callbacks may be null; each use is null-checked.
         */
        public SplashLoadCallback loadCallback;

        public SplashInteractionCallback interactionCallback;

        public SplashAdListenerImpl(SplashLoadCallback callback,SplashInteractionCallback callback2) {
            loadCallback =callback;
            interactionCallback =callback2;
        }

        public static SplashInteractionCallback getInteractionCallback(SplashAdListenerImpl listenerImpl){
            return listenerImpl.interactionCallback;
        }

        public void onError(int i, String message) {
            Log.w("CsTtSplashAdListener:onError", "code = " + i + " message = " + message);
            if(null!=loadCallback){
                loadCallback.onError();
            }
        }

        public void onSplashAdLoad(TTSplashAd splashAd) {
            Log.i("CsTtSplashAdListener:onSplashAdLoad", "");
            splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                // The view and the type are only logged; onClick and onShow receive neither.
                public void onAdClicked(View view, int type) {
                    Log.i("CsTtSplashAdListener:onAdClick", "type = " + type);
                    if(null!=getInteractionCallback(SplashAdListenerImpl.this)){
                        getInteractionCallback(SplashAdListenerImpl.this).onClick();
                    }
                }
                public void onAdShow(View view, int type) {
                    Log.i("CsTtSplashAdListener:onAdShow", "type = " + type);
                    if(null!=getInteractionCallback(SplashAdListenerImpl.this)){
                        getInteractionCallback(SplashAdListenerImpl.this).onShow();
                    }
                }
                public void onAdSkip() {
                    Log.i("CsTtSplashAdListener:onAdSkip", "");
                    if(null!=getInteractionCallback(SplashAdListenerImpl.this)){
                        getInteractionCallback(SplashAdListenerImpl.this).onSkip();
                    }
                }
                public void onAdTimeOver() {
                    Log.i("CsTtSplashAdListener:onAdTimeOver", "");
                    if(null!=getInteractionCallback(SplashAdListenerImpl.this)){
                        getInteractionCallback(SplashAdListenerImpl.this).onTimeOver();
                    }
                }
            });
            // Called after the interaction listener is attached, matching the order used for the
            // other ad kinds.
            if(null!=loadCallback){
                loadCallback.onLoad(splashAd);
            }
        }

        /**
         * A timeout becomes the same bare onError as a load failure, so the caller can tell them
         * apart only from the log tag.
         */
        @Override
        public void onTimeout() {
            Log.w("CsTtSplashAdListener:onTimeout", "");
            if(null!=loadCallback){
                loadCallback.onError();
            }
        }
    }
}
