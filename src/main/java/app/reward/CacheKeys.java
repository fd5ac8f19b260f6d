package app.reward;

import app.config.AdSettings;

public class CacheKeys {

    /**
     * The argument is ignored; the key comes from AdSettings alone.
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
     * Every key is prefixed or suffixed with a date, so values naturally roll over to a new key
     * each day.
     */
    public static final String dayTimesKey(int dayInt, String nowDate) {
        return nowDate + "_summer_activity_day_" + dayInt + "_times";
    }

    /**
     * Reads awardItem.awardId directly, so a null awardItem throws.
     */
    public static final String exchangeKey(AwardItem awardItem, String nowDate) {
        return nowDate + "_" + awardItem.awardId + "_exchange";
    }

    public static String exchangeCacheKey(String nowDate) {
        return nowDate + "_summer_exchange_cache";
    }

    public static final String prizeKey(String prize, String nowDate) {
        return nowDate + "_" + prize + "_prize";
    }

    public static final String increaseSchoolLotteryKey(String nowDate) {
        return nowDate + "_increase_school_lottery";
    }

    /**
     * @param nowDate     日期
     * @param accountInfo 账号的唯一ID
     */
    public static String chipsCountKey(String accountInfo, String nowDate) {
        return "summer_activity_chips_count_" + accountInfo + "_" + nowDate;
    }

    public static final String reportKey(String prize, String nowDate) {
        return nowDate + "_" + prize + "_report";
    }

}
