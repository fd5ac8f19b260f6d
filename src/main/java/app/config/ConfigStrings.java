package app.config;

/**
 * All keys are read from AdUnitSelector.currentMainAdUnit at call time, so a change to the current
 * main unit is seen by the next call; several accessors return the same key.
 */
public class ConfigStrings {

    /**
     * 返回当前主套底对应的key
     */
    public static final String mainUnitFirstKey() {
        return AdUnitSelector.currentMainAdUnit.getFirstKey();
    }

    public static final String mainUnitSecondKey() {
        return AdUnitSelector.currentMainAdUnit.getSecondKey();
    }

    public static final String secondKeyOfMainUnit() {
        return AdUnitSelector.currentMainAdUnit.getSecondKey();
    }

    public static final String mainUnitThirdKey() {
        return AdUnitSelector.currentMainAdUnit.getThirdKey();
    }

    public static final String thirdKeyOfMainUnit() {
        return AdUnitSelector.currentMainAdUnit.getThirdKey();
    }

    /**
     * Same value as mainUnitSecondKey and secondKeyOfMainUnit.
     */
    public static final String currentSecondKey() {
        return AdUnitSelector.currentMainAdUnit.getSecondKey();
    }
}
