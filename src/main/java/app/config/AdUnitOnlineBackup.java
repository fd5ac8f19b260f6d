/*
 * Fixed ad unit ids of the online backup set, one per ad kind and per backup slot;
 * AdUnitSelector.selectAdUnitSet installs it as currentBackupAdUnit for the "online" tag. Kinds
 * share ids. ID_1 serves splash, feed, full screen, express and reward, plus the splash, full
 * screen and express backups. ID_2 serves reward video and patch, plus the reward and patch
 * backups. ID_3 serves only interact.
 */
package app.config;

public class AdUnitOnlineBackup extends AdUnit {
    @Override
    public String getSplashAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getBannerAdUnitId() {
        // Returns an empty string instead of an id. In this set, banner, interstitial, draw and
        // native, and the banner, interstitial, feed and native backups, all return it.
        return "";
    }

    @Override
    public String getRewardVideoAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_2";
    }

    @Override
    public String getInterstitialAdUnitId() {
        return "";
    }

    @Override
    public String getFeedAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getDrawAdUnitId() {
        return "";
    }

    @Override
    public String getFullScreenAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getNativeAdUnitId() {
        return "";
    }

    @Override
    public String getPatchAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_2";
    }

    @Override
    public String getExpressAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getRewardAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getBannerBackupAdUnitId() {
        return "";
    }

    @Override
    public String getInterstitialBackupAdUnitId() {
        return "";
    }

    @Override
    public String getFeedBackupAdUnitId() {
        return "";
    }

    @Override
    public String getSplashBackupAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getNativeBackupAdUnitId() {
        return "";
    }

    @Override
    public String getFullScreenBackupAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getInteractAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_3";
    }

    @Override
    public String getRewardBackupAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_2";
    }

    @Override
    public String getPatchBackupAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_2";
    }

    @Override
    public String getExpressBackupAdUnitId() {
        return "ONLINE_BACKUP_AD_UNIT_ID_1";
    }
}
