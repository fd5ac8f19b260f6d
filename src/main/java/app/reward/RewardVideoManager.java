package app.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenMotivateVideo;

import java.util.HashMap;

/**
 * Reward videos per unit id, on AdManager's video cache. loadIfNecessary loads one ad per unit;
 * displayIfReady shows a loaded ad and takes it out of the cache at once, so it is shown and
 * rewarded only once and the next load builds a fresh ad.
 */
public class RewardVideoManager {
    public static final String TAG = "RewardVideoManager";

    /**
     * onShowAdComplete runs once, after the video was watched through and closed.
     */
    public static class ShowCallback {
        public void onShowAdComplete() {
        }
    }

    /**
     * Loads an ad for the unit unless one is loaded or still loading (its load callback has not
     * run yet). An ad that failed is dropped and a fresh one loads for this activity.
     */
    public static void loadIfNecessary(final String unitId, Activity activity) {
        AdManager.RewardVideoListener listener = AdManager.getVideoListener(unitId);
        if (TextUtils.isEmpty(unitId) || listener != null && (listener.isLoaded() || !listener.loadCallbacks.isEmpty())) {
            return;
        }
        AdManager.evictVideoAd(unitId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        HyAdAssembleXOpenMotivateVideo ad = AdManager.getOrLoadVideo(activity, unitId, metrics.widthPixels, metrics.heightPixels);
        AdManager.getVideoListener(unitId).addLoadCallback(new AdManager.LoadCallback() {
            @Override
            public void onLoadFailed() {
                Log.w(TAG, "load failed: " + unitId);
            }

            @Override
            public void onLoaded(View view) {
                Log.i(TAG, "loaded: " + unitId);
            }
        });
        ad.load();
    }

    public static boolean displayIfReady(String unitId, Activity activity) {
        return displayIfReady(unitId, activity, null);
    }

    /**
     * Shows the unit's loaded ad over the activity and returns true; returns false when none is
     * loaded.
     */
    public static boolean displayIfReady(String unitId, Activity activity, final ShowCallback callback) {
        AdManager.RewardVideoListener listener = AdManager.getVideoListener(unitId);
        if (listener == null || !listener.isLoaded()) {
            return false;
        }
        listener.setCallback(new AdManager.EmptyAdCallback() {
            @Override
            public void onRewarded() {
                if (callback != null) {
                    callback.onShowAdComplete();
                }
            }
        });
        HyAdAssembleXOpenMotivateVideo ad = AdManager.videoAds.get(unitId);
        AdManager.evictVideoAd(unitId);
        ad.activity = activity;
        return ad.show();
    }

    public static void reportVideoNeeded(String scene) {
        report("ad_rewardvideo_needed", scene);
    }

    public static void reportVideoReadyWhenUse(String scene) {
        report("ad_rewardvideo_ready_when_use", scene);
    }

    public static void recordVideoNeeded(String scene) {
        reportVideoNeeded(scene);
    }

    public static void recordVideoReadyWhenUse(String scene) {
        reportVideoReadyWhenUse(scene);
    }

    public static void report(String event, String scene) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", scene);
        Analytics.getInstance().trackWithParams(event, params);
    }
}
