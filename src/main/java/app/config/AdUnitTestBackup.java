/*
 * Fixed ad unit ids of the test backup set, installed as currentBackupAdUnit by
 * AdUnitSelector.selectAdUnitSet for any tag other than "online", null included. Unlike the main
 * sets, it uses four ids. ID_1 serves splash, feed, full screen, express and reward, plus the
 * splash, full screen and express backups. ID_2 serves reward video and patch, plus the reward and
 * patch backups. ID_3 serves interstitial, draw and native, plus the interstitial and native
 * backups. ID_4 serves only interact.
 */
package app.config;

public class AdUnitTestBackup extends AdUnit {
    @Override
    public String getSplashAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getBannerAdUnitId() {
        // Banner, banner backup and feed backup are the only kinds with no id here; they return an
        // empty string.
        return "";
    }

    @Override
    public String getRewardVideoAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_2";
    }

    @Override
    public String getInterstitialAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_3";
    }

    @Override
    public String getFeedAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getDrawAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_3";
    }

    @Override
    public String getFullScreenAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getNativeAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_3";
    }

    @Override
    public String getPatchAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_2";
    }

    @Override
    public String getExpressAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getRewardAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getBannerBackupAdUnitId() {
        return "";
    }

    @Override
    public String getInterstitialBackupAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_3";
    }

    @Override
    public String getFeedBackupAdUnitId() {
        return "";
    }

    @Override
    public String getSplashBackupAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getNativeBackupAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_3";
    }

    @Override
    public String getFullScreenBackupAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_1";
    }

    @Override
    public String getInteractAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_4";
    }

    @Override
    public String getRewardBackupAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_2";
    }

    @Override
    public String getPatchBackupAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_2";
    }

    @Override
    public String getExpressBackupAdUnitId() {
        return "TEST_BACKUP_AD_UNIT_ID_1";
    }
}
