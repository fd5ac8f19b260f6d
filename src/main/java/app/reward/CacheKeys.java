/*
 * Builds the string keys under which per-activity values are cached. The three user, device and
 * session lookups delegate to the AdSettings singleton. The other builders join the activity id
 * with a fixed label and their arguments, so identical arguments always produce the identical key.
 */
package app.reward;

import app.config.AdSettings;

public class CacheKeys {

    /**
     * Returns whatever AdSettings currently holds; the result depends only on that shared state.
     */
    public static final String getUserKey(String user) {
        return AdSettings.instance.getUserKey();
    }

    public static final String getDeviceKey(String deviceid) {
        return AdSettings.instance.getDeviceKey();
    }

    public static final String getSessionKey(String deviceid) {
        return AdSettings.instance.getSessionKey();
    }

    /**
     * Every key is prefixed or suffixed with the act id, so each act keeps its own values.
     */
    public static final String dayTimesKey(int dayInt, String actId) {
        return actId + "_summer_activity_day_" + dayInt + "_times";
    }

    public static final String exchangeKey(AwardItem awardItem, String actId) {
        // Uses the award's awardId field, so awardItem must be non-null.
        return actId + "_" + awardItem.awardId + "_exchange";
    }

    public static String exchangeCacheKey(String actId) {
        return actId + "_summer_exchange_cache";
    }

    public static final String prizeKey(String prize, String actId) {
        return actId + "_" + prize + "_prize";
    }

    public static final String increaseSchoolLotteryKey(String actId) {
        return actId + "_increase_school_lottery";
    }

    /**
     * @param actId   活动ID
     * @param prizeId 奖品ID
     */
    public static String chipsCountKey(String prizeId, String actId) {
        // Unlike the other builders, the act id comes last here, e.g. prizeId "p1" and actId "a9"
        // give "summer_activity_chips_count_p1_a9".
        return "summer_activity_chips_count_" + prizeId + "_" + actId;
    }

    public static final String reportKey(String prize, String actId) {
        return actId + "_" + prize + "_report";
    }

}
