package app.config;

/**
 * One set of ad unit ids, one getter per ad type; an empty string means the set has no unit for
 * that type. The three keys are the units ConfigStrings hands out: the reward video, the
 * interstitial and the feed (image) unit.
 */
public abstract class AdUnit {
    public abstract String getSplashAdUnitId();

    public abstract String getBannerAdUnitId();

    public abstract String getRewardVideoAdUnitId();

    public abstract String getInterstitialAdUnitId();

    public abstract String getFeedAdUnitId();

    public abstract String getDrawAdUnitId();

    public abstract String getFullScreenAdUnitId();

    public abstract String getNativeAdUnitId();

    public abstract String getPatchAdUnitId();

    public abstract String getExpressAdUnitId();

    public abstract String getRewardAdUnitId();

    public abstract String getBannerBackupAdUnitId();

    public abstract String getInterstitialBackupAdUnitId();

    public abstract String getFeedBackupAdUnitId();

    public abstract String getSplashBackupAdUnitId();

    public abstract String getNativeBackupAdUnitId();

    public abstract String getFullScreenBackupAdUnitId();

    public abstract String getInteractAdUnitId();

    public abstract String getRewardBackupAdUnitId();

    public abstract String getPatchBackupAdUnitId();

    public abstract String getExpressBackupAdUnitId();

    public String getFirstKey() {
        return getRewardVideoAdUnitId();
    }

    public String getSecondKey() {
        return getInterstitialAdUnitId();
    }

    public String getThirdKey() {
        return getFeedAdUnitId();
    }
}
