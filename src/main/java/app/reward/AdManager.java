/*
 * Wraps an ad SDK for image, rewarded-video and splash ads. The create methods build SDK ad
 * objects around a listener, and the nested listeners turn SDK callbacks into the app's own
 * callback interfaces while logging. The image and video listeners also send analytics and, on
 * show, record a coin ad tag. Rewarded videos are also cached per unit id in two static maps:
 * getOrLoadVideo creates and caches an ad with a bare listener, and callers reach that listener
 * through getVideoListener to attach load and interaction callbacks. Each static lookup first
 * drops an entry whose Activity has been destroyed.
 */
package app.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenImage;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenMotivateVideo;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenSplash;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenImageListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenMotivateVideoListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenSplashListener;

import app.config.CoinRewardConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {
    public static AdManager instance;
    /**
     * Video ads and their listeners are cached per unit id in static maps. evictVideoAd removes a
     * unit's entry once its ad is shown, or at the next lookup once the Activity it was made over
     * is destroyed, so the next load builds a fresh ad and listener.
     */
    public static Map<String, HyAdAssembleXOpenMotivateVideo> videoAds = new HashMap<>();
    /**
     * Keyed like videoAds; cacheVideoAd and evictVideoAd write or remove both maps together, so an
     * ad and its listener are added and dropped as a pair.
     */
    public static Map<String, RewardVideoListener> videoListeners = new HashMap<>();

    /**
     * Creates the instance lazily on first call. AdManager has no instance fields, so the instance
     * only serves the create methods, and all cached state is static.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The image and video listeners give each registered callback either onLoaded with the ad view
     * or onLoadFailed, and only once, because they remove it from their list before calling it.
     */
    public interface LoadCallback {
        void onLoadFailed();
        void onLoaded(View view);
    }

    /**
     * In both listeners here, onRewarded comes on close, after onAdClosed, and only when the
     * listener's reward flag is set.
     */
    public interface AdInteractionCallback {
        void onAdClosed();
        void onRewarded();
        void onVideoCompleted();
        void onVideoStarted();
        void onAdShown();
        void onClick();
    }

    /**
     * A no-op implementation for callers that must hand a listener a callback but care about none
     * of the events.
     */
    public static class EmptyAdCallback implements AdInteractionCallback {
        @Override
        public void onAdClosed() {}
        @Override
        public void onRewarded() {}
        @Override
        public void onVideoCompleted() {}
        @Override
        public void onVideoStarted() {}
        @Override
        public void onAdShown() {}
        @Override
        public void onClick() {}
    }

    /**
     * Forwards splash events: fill and failure go to the SplashLoadCallback; click, skip and
     * time-over go to the SplashCallback; show is only logged; a null callback is skipped. Unlike
     * the video and image listeners, it keeps the load callback after calling it and sends no
     * analytics.
     */
    public static class SplashAdListener implements HyAdAssembleXOpenSplashListener {
        public static String TAG = "CsSplashAdListener";
        public SplashLoadCallback loadCallback;
        public SplashCallback callback;

        public SplashAdListener(SplashLoadCallback load, SplashCallback cb) {
            loadCallback = load;
            callback = cb;
        }

        @Override
        public void onAdClick(int i, String str) {
            Log.i(TAG+".onAdClick", "code: "+i+", searchId"+str);
            if (callback != null) {
                callback.onClick();
            }
        }

        @Override
        public void onAdFailed(int i, String str) {
            Log.w(TAG+".onAdFailed", "code: "+i+", msg = "+str);
            if (loadCallback != null) {
                loadCallback.onLoadFailed();
            }
        }

        @Override
        public void onAdFill(int i, String str, View view) {
            Log.i(TAG+".onAdFill", "code: "+i+", searchId"+str);
            if (loadCallback != null) {
                loadCallback.onLoaded(view);
            }
        }

        @Override
        public void onAdShow(int i, String str) {
            Log.i(TAG+".onAdShow", "code: "+i+", searchId"+str);
        }

        @Override
        public void onAdSkip(int i, String str) {
            Log.i(TAG+".onAdSkip", "code: "+i+", searchId"+str);
            if (callback != null) {
                callback.onAdSkipped();
            }
        }

        @Override
        public void onAdTimeOver(int i, String s) {
            Log.i(TAG+".onAdTimeOver", "code: "+i+",s"+s);
            if (callback != null) {
                callback.onAdTimeOver();
            }
        }
    }

    /**
     * rewarded becomes true on a click, on the end of playback, or on show when rewardOnShow is
     * set. It is reset on close, after the reward is reported, so each reward is reported once.
     */
    public static class RewardVideoListener implements HyAdAssembleXOpenMotivateVideoListener {

        public static String TAG = "CsRewardedVideoAdListener";

        /**
         * Used only as the unit parameter of analytics events.
         */
        public String unitId;
        /**
         * Callbacks waiting for the current load. onAdFill and onAdFailed empty the list, so a
         * callback added after the result has arrived waits for the next fill or failure.
         */
        public List<LoadCallback> loadCallbacks = new ArrayList<>();
        public AdInteractionCallback callback = null;
        public boolean rewarded = false;
        /**
         * Set by onAdFill and cleared by onAdFailed, which a video download failure also goes
         * through; isLoaded returns it.
         */
        public boolean loaded = false;
        public boolean rewardOnShow = false;

        /**
         * A null loadCallback is not stored here, while addLoadCallback stores whatever it gets;
         * the drain loops skip null entries either way.
         */
        public RewardVideoListener(String unit, LoadCallback loadCallback, AdInteractionCallback cb, boolean rewardOnShow) {
            unitId = unit;
            callback = cb;
            this.rewardOnShow = rewardOnShow;
            if (loadCallback != null) {
                loadCallbacks.add(loadCallback);
            }
        }

        /**
         * Leaves rewardOnShow false, so the reward needs a click or the end of playback.
         */
        public RewardVideoListener(String unit, LoadCallback loadCallback, AdInteractionCallback cb) {
            this(unit, loadCallback, cb, false);
        }

        public void addLoadCallback(LoadCallback loadCallback) {
            loadCallbacks.add(loadCallback);
        }

        public boolean isLoaded() {
            return loaded;
        }

        /**
         * Replaces the callback outright. A listener cached by getOrLoadVideo starts with none, so
         * events that arrive before this call reach no callback.
         */
        public void setCallback(AdInteractionCallback cb) {
            callback = cb;
        }

        @Override
        public void onAdClick(int code, String searchId) {
            Log.i(TAG+".onAdClick", "code = "+code+", searchId = "+searchId);
            // The try block below keeps an analytics exception from skipping the rewarded flag
            // that is set after it.
            AdStatusTracker.recordAdEvent();
            if (callback != null) {
                callback.onClick();
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("unit", unitId);
                Analytics.getInstance().trackWithParams("ad_rewardvideo_click", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rewarded = true;
        }

        @Override
        public void onAdClose(int code, String searchId) {
            Log.i(TAG+".onAdClose", "code = "+code+", searchId = "+searchId);
            AdStatusTracker.recordAdEvent();
            // onAdClosed comes before onRewarded. For example, a click then a close gives
            // onAdClosed, then onRewarded, and then the flag goes back to false.
            if (callback != null) {
                callback.onAdClosed();
            }
            if (rewarded && callback != null) {
                callback.onRewarded();
            }
            rewarded = false;
        }

        @Override
        public void onAdFailed(int code, String searchId) {
            Log.w(TAG+".onAdFailed", "code = "+code+", searchId = "+searchId);
            loaded = false;
            // Removes each callback from the front before calling it, so callbacks run in the
            // order they were added and the list is empty at the end.
            while (loadCallbacks.size() > 0) {
                LoadCallback cb = loadCallbacks.remove(0);
                if (cb != null) {
                    cb.onLoadFailed();
                }
            }
            // The failure event carries the SDK code and searchId alongside the unit.
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("unit", unitId);
                params.put("code", ""+code);
                params.put("search_id", searchId);
                Analytics.getInstance().trackWithParams("ad_rewardvideo_load_failed", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdFill(int code, String searchId, View view) {
            Log.i(TAG+".onAdFill", "code = "+code+", searchId = "+searchId);
            loaded = true;
            while (loadCallbacks.size() > 0) {
                LoadCallback cb = loadCallbacks.remove(0);
                if (cb != null) {
                    cb.onLoaded(view);
                }
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("unit", unitId);
                Analytics.getInstance().trackWithParams("ad_rewardvideo_load_success", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdShow(int code, String searchId) {
            Log.i(TAG+".onAdShow", "code = "+code+", searchId = "+searchId);
            // With rewardOnShow the reward is earned as soon as the ad shows and is reported when
            // it closes.
            if (rewardOnShow) {
                rewarded = true;
            }
            if (callback != null) {
                callback.onAdShown();
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("unit", unitId);
                Analytics.getInstance().trackWithParams("ad_rewardvideo_show", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each show records one unit against a tag drawn from CoinRewardConfigHelper; a null
            // or empty tag records nothing.
            String adTag = CoinRewardConfigHelper.getInstance().getRandomCoinAdTag();
            if (!TextUtils.isEmpty(adTag)) {
                AdRecorder.record(adTag, 1);
            }
        }

        /**
         * A download failure is handled as a load failure: pending callbacks get onLoadFailed,
         * loaded turns false and the load_failed event is sent.
         */
        @Override
        public void onVideoDownloadFailed(int code, String searchId) {
            Log.w(TAG+".onVideoDownloadFailed", "code = "+code+", searchId = "+searchId);
            this.onAdFailed(code, searchId);
        }

        /**
         * Only logged; the loaded flag is changed only by onAdFill and onAdFailed.
         */
        @Override
        public void onVideoDownloadSuccess(int code, String searchId) {
            Log.i(TAG+".onVideoDownloadSuccess", "code = "+code+", searchId = "+searchId);
        }

        @Override
        public void onVideoPlayEnd(int code, String searchId) {
            Log.i(TAG+".onVideoPlayEnd", "code = "+code+", searchId = "+searchId);
            if (callback != null) {
                callback.onVideoCompleted();
            }
            // Set after onVideoCompleted, so the reward is reported by the following close, not
            // here.
            rewarded = true;
        }

        @Override
        public void onVideoPlayStart(int code, String searchId) {
            Log.i(TAG+".onVideoPlayStart", "code = "+code+", searchId = "+searchId);
            if (callback != null) {
                callback.onVideoStarted();
            }
        }
    }

    /**
     * Follows the same flow as RewardVideoListener, with clicked as the reward flag and ad_image
     * analytics events. It has no loaded flag, and clicked is never reset, so after one click or
     * play end every later close on this listener reports onRewarded again.
     */
    public static class ImageAdListener implements HyAdAssembleXOpenImageListener {

        public static String TAG = "CsImageAdListener";

        public String unitId;
        public List<LoadCallback> loadCallbacks = new ArrayList<>();
        public AdInteractionCallback callback = null;
        /**
         * Set by a click, by the end of playback, or on show when rewardOnShow is set.
         */
        public boolean clicked = false;
        public boolean rewardOnShow = false;

        public ImageAdListener(String unit, LoadCallback loadCallback, AdInteractionCallback cb,
                               boolean rewardOnShow) {
            unitId = unit;
            callback = cb;
            this.rewardOnShow = rewardOnShow;
            if (loadCallback != null) {
                loadCallbacks.add(loadCallback);
            }
        }

        @Override
        public void onAdClick(int code, String searchId) {
            Log.i(TAG+".onAdClick", "code = "+code+", searchId = "+searchId);
            AdStatusTracker.recordAdEvent();
            if (callback != null) {
                callback.onClick();
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("unit", unitId);
                Analytics.getInstance().trackWithParams("ad_image_click", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            clicked = true;
        }

        @Override
        public void onAdClose(int code, String searchId) {
            Log.i(TAG+".onAdClose", "code = "+code+", searchId = "+searchId);
            AdStatusTracker.recordAdEvent();
            if (callback != null) {
                callback.onAdClosed();
            }
            if (clicked && callback != null) {
                callback.onRewarded();
            }
        }

        @Override
        public void onAdFailed(int code, String searchId) {
            Log.w(TAG+".onAdFailed", "code = "+code+", searchId = "+searchId);
            // The same front-first drain as in RewardVideoListener.
            while (loadCallbacks.size() > 0) {
                LoadCallback cb = loadCallbacks.remove(0);
                if (cb != null) {
                    cb.onLoadFailed();
                }
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("unit", unitId);
                params.put("code", ""+code);
                params.put("search_id", searchId);
                Analytics.getInstance().trackWithParams("ad_image_load_failed", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdFill(int code, String searchId, View view) {
            Log.i(TAG+".onAdFill", "code = "+code+", searchId = "+searchId);
            while (loadCallbacks.size() > 0) {
                LoadCallback cb = loadCallbacks.remove(0);
                if (cb != null) {
                    cb.onLoaded(view);
                }
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("unit", unitId);
                Analytics.getInstance().trackWithParams("ad_image_load_success", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdShow(int code, String searchId) {
            Log.i(TAG+".onAdShow", "code = "+code+", searchId = "+searchId);
            if (rewardOnShow) {
                clicked = true;
            }
            if (callback != null) {
                callback.onAdShown();
            }
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("unit", unitId);
                Analytics.getInstance().trackWithParams("ad_image_show", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String adTag = CoinRewardConfigHelper.getInstance().getRandomCoinAdTag();
            if (!TextUtils.isEmpty(adTag)) {
                AdRecorder.record(adTag, 1);
            }
        }

        @Override
        public void onVideoDownloadFailed(int code, String searchId) {
            Log.w(TAG+".onVideoDownloadFailed", "code = "+code+", searchId = "+searchId);
            // Delegates to onAdFailed, so pending callbacks hear of the failure and
            // ad_image_load_failed is sent.
            this.onAdFailed(code, searchId);
        }

        @Override
        public void onVideoDownloadSuccess(int code, String searchId) {
            Log.i(TAG+".onVideoDownloadSuccess", "code = "+code+", searchId = "+searchId);
        }

        @Override
        public void onVideoPlayEnd(int code, String searchId) {
            Log.i(TAG+".onVideoPlayEnd", "code = "+code+", searchId = "+searchId);
            if (callback != null) {
                callback.onVideoCompleted();
            }
            clicked = true;
        }

        @Override
        public void onVideoPlayStart(int code, String searchId) {
            Log.i(TAG+".onVideoPlayStart", "code = "+code+", searchId = "+searchId);
            if (callback != null) {
                callback.onVideoStarted();
            }
        }
    }

    /**
     * Builds the SDK image ad around the given listener and returns it without caching; the caller
     * keeps the reference.
     */
    public HyAdAssembleXOpenImage createImageAd(
            Activity activity, String unitId, int publisherId, int adWidth,
            int adHeight, int imageWidth, int imageHeight, HyAdAssembleXOpenImageListener listener) {

        HyAdAssembleXOpenImage imageAd = new HyAdAssembleXOpenImage(
                activity, unitId, publisherId, adWidth, adHeight, imageWidth, imageHeight, listener);

        return imageAd;
    }

    /**
     * Builds an uncached rewarded video; getOrLoadVideo is the path that also caches it.
     */
    public HyAdAssembleXOpenMotivateVideo createVideoAd(
            Activity activity, String unitId, int width, int height,
            HyAdAssembleXOpenMotivateVideoListener listener) {

        HyAdAssembleXOpenMotivateVideo ad =
                new HyAdAssembleXOpenMotivateVideo(activity, unitId, width, height, listener);
        return ad;
    }

    /**
     * Builds an uncached splash ad; passing a SplashAdListener routes its events to the splash
     * callbacks.
     */
    public HyAdAssembleXOpenSplash createSplashAd(Activity activity, String unitId, int width, int height,
                                                  HyAdAssembleXOpenSplashListener listener) {
        return new HyAdAssembleXOpenSplash(activity, unitId, width, height, listener);
    }

    /**
     * True when a non-null ad is cached for the unit after the destroyed-Activity check. The
     * listener's loaded flag is not consulted, so a cached ad that is still loading also counts as
     * ready.
     */
    public static boolean isVideoReady(String unitId) {
        evictIfActivityGone(unitId);
        if (videoAds.containsKey(unitId)) {
            HyAdAssembleXOpenMotivateVideo ad = videoAds.get(unitId);
            return ad != null;
        }
        return false;
    }

    /**
     * On a cache hit the cached ad is returned and activity, width and height are ignored. On a
     * miss a new ad is created over activity and cached together with its listener.
     */
    public static HyAdAssembleXOpenMotivateVideo getOrLoadVideo(Activity activity, final String unitId, final int width, final int height) {
        evictIfActivityGone(unitId);
        if (videoAds.containsKey(unitId)) {
            return videoAds.get(unitId);
        }
        // The listener starts with no load or interaction callback; callers attach them later
        // through getVideoListener(unitId).
        RewardVideoListener listener = new RewardVideoListener(unitId, null, null);
        HyAdAssembleXOpenMotivateVideo rewardVideoAd = getInstance().createVideoAd(activity, unitId, width, height, listener);
        AdManager.cacheVideoAd(unitId, rewardVideoAd, listener);
        return rewardVideoAd;

    }
    /**
     * Replaces any ad and listener already cached under the same unit id.
     */
    public static void cacheVideoAd(String unitId, HyAdAssembleXOpenMotivateVideo ad, RewardVideoListener listener) {
        videoAds.put(unitId, ad);
        videoListeners.put(unitId, listener);
    }

    public static void evictVideoAd(String unitId) {
        videoAds.remove(unitId);
        videoListeners.remove(unitId);
    }

    /**
     * An ad made over an Activity that is destroyed since is dropped, so the cache neither keeps
     * that Activity nor hands the ad to a later caller.
     */
    public static void evictIfActivityGone(String unitId) {
        HyAdAssembleXOpenMotivateVideo ad = videoAds.get(unitId);
        // A unit with no entry, or with a null cached ad, is left as it is.
        if (ad != null && ad.activity.isDestroyed()) {
            evictVideoAd(unitId);
        }
    }

    /**
     * Returns null when nothing is cached for the unit, including right after a destroyed-Activity
     * eviction.
     */
    public static RewardVideoListener getVideoListener(String unitId) {
        evictIfActivityGone(unitId);
        if (videoListeners.containsKey(unitId)) {
            return videoListeners.get(unitId);
        }
        return null;
    }

    /**
     * Click, skip and time-over events from SplashAdListener.
     */
    public interface SplashCallback {
        void onAdSkipped();
        void onAdTimeOver();
        void onClick();
    }

    /**
     * Same shape as LoadCallback, but used by SplashAdListener, which calls it on every fill or
     * failure rather than once.
     */
    public interface SplashLoadCallback {
        void onLoadFailed();
        void onLoaded(View view);
    }
}
