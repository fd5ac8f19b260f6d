package app.config;

public class AdUnitIds {

    /**
     * Each getter reads currentMainAdUnit and throws if selectAdUnitSet has not run yet.
     */
    public static final String getFirstAdUnitId() {
        return AdUnitSelector.currentMainAdUnit.getRewardVideoAdUnitId();
    }

    public static final String getSecondAdUnitId() {
        return AdUnitSelector.currentMainAdUnit.getInterstitialAdUnitId();
    }

    /**
     * Same unit as the first getter.
     */
    public static final String getThirdAdUnitId() {
        return AdUnitSelector.currentMainAdUnit.getRewardVideoAdUnitId();
    }

    public static final String getFourthAdUnitId() {
        return AdUnitSelector.currentMainAdUnit.getFeedAdUnitId();
    }

    public static final String getFifthAdUnitId() {
        return AdUnitSelector.currentMainAdUnit.getFeedAdUnitId();
    }
}
