/*
 * Fixed ad unit ids of the online main set, which AdUnitSelector.selectAdUnitSet makes
 * currentMainAdUnit for the "online" tag; the splash, interact and slot keys in AdUnitSelector
 * read from whichever main set is current. ID_1 serves splash, feed, full screen, express and
 * reward, plus the splash, full screen and express backups. ID_2 serves reward video,
 * interstitial, draw, native and patch, plus the interstitial, native, reward and patch backups.
 * ID_3 serves only interact.
 */
package app.config;

public class AdUnitOnlineMain extends AdUnit {
    @Override
    public String getSplashAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getBannerAdUnitId() {
        // Only banner, banner backup and feed backup have no id in this set; they return an empty
        // string.
        return "";
    }

    @Override
    public String getRewardVideoAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getInterstitialAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getFeedAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getDrawAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getFullScreenAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getNativeAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getPatchAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getExpressAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getRewardAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getBannerBackupAdUnitId() {
        return "";
    }

    @Override
    public String getInterstitialBackupAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getFeedBackupAdUnitId() {
        return "";
    }

    @Override
    public String getSplashBackupAdUnitId() {
        // The splash backup repeats the splash id, so AdUnitSelector.TT_SPLASH yields the same
        // unit as HY_SPLASH while this set is current.
        return "ONLINE_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getNativeBackupAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getFullScreenBackupAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getInteractAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_3";
    }

    @Override
    public String getRewardBackupAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getPatchBackupAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getExpressBackupAdUnitId() {
        return "ONLINE_MAIN_AD_UNIT_ID_1";
    }
}
