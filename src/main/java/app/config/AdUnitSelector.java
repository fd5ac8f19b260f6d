package app.config;

import android.util.Log;

public class AdUnitSelector {
    public static AdUnit onlineMainAdUnit = new AdUnitOnlineMain();
    public static AdUnit onlineBackupAdUnit = new AdUnitOnlineBackup();

    public static AdUnit testMainAdUnit = new AdUnitTestMain();
    public static AdUnit testBackupAdUnit = new AdUnitTestBackup();

    public static AdUnit currentMainAdUnit;
    public static AdUnit currentBackupAdUnit;

    /**
     * Any tag other than "online", including null, picks the test set. The current units stay null
     * until this is called.
     */
    public static void selectAdUnitSet(String channelTag) {
        Log.w("AdUnit", "using AdUnitForCommon for tag: " + channelTag);
        if ("online".equals(channelTag)) {
            currentMainAdUnit = onlineMainAdUnit;
            currentBackupAdUnit = onlineBackupAdUnit;
        } else {
            // otherwise using default adunit
            currentMainAdUnit = testMainAdUnit;
            currentBackupAdUnit = testBackupAdUnit;
        }

    }
}
