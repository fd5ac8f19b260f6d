package app.config;

/**
 * Ad units behind the turntable's cache keys (CacheKeys): the session key is the reward video
 * unit, the user key the feed (image) unit and the device key the interstitial unit.
 */
public class AdSettings {
    public static AdSettings instance = new AdSettings();

    public String getSessionKey() {
        return AdUnitIds.getFirstAdUnitId();
    }

    public String getUserKey() {
        return AdUnitIds.getFourthAdUnitId();
    }

    public String getDeviceKey() {
        return AdUnitIds.getSecondAdUnitId();
    }
}
