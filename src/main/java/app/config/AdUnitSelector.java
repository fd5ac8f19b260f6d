/*
 * Holds the four fixed ad unit sets and, once selectAdUnitSet has run, the current main and backup
 * pair chosen by channel tag. The SlotKey constants and TtSlotKeys read currentMainAdUnit each
 * time they are called. So selectAdUnitSet must run first, and a later call to it changes what
 * they return. The instance methods and AdSettings instead map many caller-facing names onto a few
 * AdUnitIds getters.
 */
package app.config;

import android.util.Log;

public class AdUnitSelector {
    public static AdUnit onlineMainAdUnit = new AdUnitOnlineMain();
    public static AdUnit onlineBackupAdUnit = new AdUnitOnlineBackup();

    public static AdUnit testMainAdUnit = new AdUnitTestMain();
    public static AdUnit testBackupAdUnit = new AdUnitTestBackup();

    /**
     * Null until selectAdUnitSet runs; calling a slot key before then throws NullPointerException.
     */
    public static AdUnit currentMainAdUnit;
    public static AdUnit currentBackupAdUnit;

    public static void selectAdUnitSet(String channelTag) {
        Log.w("AdUnit", "using AdUnitForCommon for tag: " + channelTag);
        // The match is exact and case-sensitive: "online" picks the online pair, and "test",
        // "local", null or any other tag picks the test pair.
        if ("online".equals(channelTag)) {
            currentMainAdUnit = onlineMainAdUnit;
            currentBackupAdUnit = onlineBackupAdUnit;
        } else {
            // otherwise using default adunit
            currentMainAdUnit = testMainAdUnit;
            currentBackupAdUnit = testBackupAdUnit;
        }

    }

    public static AdUnitSelector instance = new AdUnitSelector();

    public String getVideoSlotId() {
        return AdUnitIds.getFirstAdUnitId();
    }

    public String rewardAdUnit() {
        return AdUnitIds.getFirstAdUnitId();
    }

    public String getAdSlotId() {
        return AdUnitIds.getFourthAdUnitId();
    }

    public interface SlotKey {
        String getSlotId();
    }

    /**
     * The splash of the own ad source, and the CSJ (Pangle) splash tried when it fails.
     */
    public static final SlotKey HY_SPLASH = () -> currentMainAdUnit.getSplashAdUnitId();
    /**
     * Reads the splash backup id of the main set, not of currentBackupAdUnit.
     */
    public static final SlotKey TT_SPLASH = () -> currentMainAdUnit.getSplashBackupAdUnitId();

    public static class TtSlotKeys {
        public static String getInteractionSlotId() {
            return currentMainAdUnit.getInteractAdUnitId();
        }
    }

    /**
     * The units the screens hand to their ad dialogs, under the names they call them: the reward
     * video, the feed (image) ad shown in a dialog, and the ext (interstitial) ad.
     */
    public static class AdSettings {
        /**
         * The reward video names, the watch-award names and getAdPosId all resolve to
         * AdUnitIds.getFirstAdUnitId.
         */
        public static String rewardVideoAdId() {
            return AdUnitIds.getFirstAdUnitId();
        }

        public static String getRewardVideoAdId() {
            return AdUnitIds.getFirstAdUnitId();
        }

        public static String getWatchAwardSlotId() {
            return AdUnitIds.getFirstAdUnitId();
        }

        public static String getWatchAwardValue() {
            return AdUnitIds.getFirstAdUnitId();
        }

        public static String getAdPosId() {
            return AdUnitIds.getFirstAdUnitId();
        }

        /**
         * getAdSlotId, getRewardAdSlotId and dialogAdId share the fourth id, while the two ext
         * names below share the second.
         */
        public static String getAdSlotId() {
            return AdUnitIds.getFourthAdUnitId();
        }

        public static String getRewardAdSlotId() {
            return AdUnitIds.getFourthAdUnitId();
        }

        public static String dialogAdId() {
            return AdUnitIds.getFourthAdUnitId();
        }

        public static String getExtAdId() {
            return AdUnitIds.getSecondAdUnitId();
        }

        public static String dialogExtAdId() {
            return AdUnitIds.getSecondAdUnitId();
        }
    }
}
