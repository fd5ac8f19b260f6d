/*
 * Each getter maps one ad placement to an id of whichever unit AdUnitSelector.currentMainAdUnit
 * holds at the moment of the call. Nothing is cached, so switching the current unit changes every
 * result at once. Many placements share one id: all image placements return the feed id, all extra
 * placements return the interstitial id, and all double-coin and answer placements return the
 * reward video id. The remaining getters expose the unit's first, second or third key.
 */
package app.config;

public class ConfigStrings {

    /**
     * 返回当前主套底对应的key
     */
    public static final String mainUnitFirstKey() {
        return AdUnitSelector.currentMainAdUnit.getFirstKey();
    }

    /**
     * mainUnitSecondKey, secondKeyOfMainUnit and currentSecondKey all return the same value, so
     * any of them can be used interchangeably.
     */
    public static final String mainUnitSecondKey() {
        return AdUnitSelector.currentMainAdUnit.getSecondKey();
    }

    public static final String secondKeyOfMainUnit() {
        return AdUnitSelector.currentMainAdUnit.getSecondKey();
    }

    /**
     * mainUnitThirdKey and thirdKeyOfMainUnit return the same value.
     */
    public static final String mainUnitThirdKey() {
        return AdUnitSelector.currentMainAdUnit.getThirdKey();
    }

    public static final String thirdKeyOfMainUnit() {
        return AdUnitSelector.currentMainAdUnit.getThirdKey();
    }

    public static final String currentSecondKey() {
        return AdUnitSelector.currentMainAdUnit.getSecondKey();
    }

    /**
     * In-dialog image ads: the feed unit.
     */
    public static final String getIdiomImageAdId() {
        return AdUnitSelector.currentMainAdUnit.getFeedAdUnitId();
    }

    /**
     * The award, award dialog, box and pig placements reuse the image placement's feed id.
     * Changing the feed unit therefore moves all five placements together.
     */
    public static final String getAwardAdId() {
        return AdUnitSelector.currentMainAdUnit.getFeedAdUnitId();
    }

    public static final String getAwardDialogAdSlotId() {
        return AdUnitSelector.currentMainAdUnit.getFeedAdUnitId();
    }

    public static final String getBoxAdId() {
        return AdUnitSelector.currentMainAdUnit.getFeedAdUnitId();
    }

    public static final String getPigAdId() {
        return AdUnitSelector.currentMainAdUnit.getFeedAdUnitId();
    }

    /**
     * Extra ads shown with a reward dialog: the interstitial unit.
     */
    public static final String getIdiomExtAdId() {
        return AdUnitSelector.currentMainAdUnit.getInterstitialAdUnitId();
    }

    /**
     * These two share the interstitial id with getIdiomExtAdId.
     */
    public static final String getAwardExtAdId() {
        return AdUnitSelector.currentMainAdUnit.getInterstitialAdUnitId();
    }

    public static final String getAwardDialogExtAdId() {
        return AdUnitSelector.currentMainAdUnit.getInterstitialAdUnitId();
    }

    /**
     * Watch-a-video buttons (double the coins, see the answer): the reward video unit.
     */
    public static final String getIdiomDoubleAwardAdId() {
        return AdUnitSelector.currentMainAdUnit.getRewardVideoAdUnitId();
    }

    public static final String getIdiomAnswerVideoAdId() {
        return AdUnitSelector.currentMainAdUnit.getRewardVideoAdUnitId();
    }

    /**
     * This shares the reward video id with both idiom video placements above.
     */
    public static final String getDoubleAwardAdId() {
        return AdUnitSelector.currentMainAdUnit.getRewardVideoAdUnitId();
    }
}
