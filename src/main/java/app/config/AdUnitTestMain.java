/*
 * Fixed ad unit ids of the test main set, which AdUnitSelector.selectAdUnitSet makes
 * currentMainAdUnit for every tag except "online". It maps kinds to ids exactly as the online main
 * set does. ID_1 serves splash, feed, full screen, express and reward, plus the splash, full
 * screen and express backups. ID_2 serves reward video, interstitial, draw, native and patch, plus
 * the interstitial, native, reward and patch backups. ID_3 serves interact.
 */
package app.config;

public class AdUnitTestMain extends AdUnit {
    @Override
    public String getSplashAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getBannerAdUnitId() {
        // Banner, banner backup and feed backup return an empty string rather than an id.
        return "";
    }

    @Override
    public String getRewardVideoAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getInterstitialAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getFeedAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getDrawAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getFullScreenAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getNativeAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getPatchAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getExpressAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getRewardAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getBannerBackupAdUnitId() {
        return "";
    }

    @Override
    public String getInterstitialBackupAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getFeedBackupAdUnitId() {
        return "";
    }

    @Override
    public String getSplashBackupAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getNativeBackupAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getFullScreenBackupAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_1";
    }

    @Override
    public String getInteractAdUnitId() {
        // Read through AdUnitSelector.TtSlotKeys.getInteractionSlotId while this set is current.
        return "TEST_MAIN_AD_UNIT_ID_3";
    }

    @Override
    public String getRewardBackupAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getPatchBackupAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_2";
    }

    @Override
    public String getExpressBackupAdUnitId() {
        return "TEST_MAIN_AD_UNIT_ID_1";
    }
}
