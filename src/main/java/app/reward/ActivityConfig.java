/*
 * Typed Gson model of the reward-activity configuration, one nested class per activity section,
 * each mapping a snake_case JSON key to a Java field. Sections hold coin amounts either as a
 * single int or as a list of ints, along with counts, refresh settings and "double" flags kept as
 * strings. Nothing here validates the data, so a section or key absent from the JSON leaves its
 * field at null or 0.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityConfig {

    /**
     * Each top-level field is one activity section; a section missing from the JSON leaves its
     * field null, so readers must null-check before going deeper.
     */
    @SerializedName("new_comer")
    public NewComerConfig newComer;
    @SerializedName("bind_wechat")
    public BindWechatConfig bindWechat;
    @SerializedName("watch_video")
    public WatchVideoConfig watchVideo;
    @SerializedName("share")
    public ShareConfig share;
    @SerializedName("open_notify")
    public OpenNotifyConfig openNotify;
    @SerializedName("timed_box")
    public TimedBoxConfig timedBox;
    @SerializedName("wheel")
    public WheelConfig wheel;
    @SerializedName("sign_in")
    public SignInConfig signIn;
    @SerializedName("card")
    public CardConfig card;
    @SerializedName("idiom")
    public IdiomConfig idiom;
    @SerializedName("guide_idiom")
    public GuideIdiomConfig guideIdiom;
    @SerializedName("guide_lucky_wheel")
    public GuideLuckyWheelConfig guideLuckyWheel;
    @SerializedName("guide_lucky_card")
    public GuideLuckyCardConfig guideLuckyCard;
    @SerializedName("punch")
    public PunchConfig punch;
    @SerializedName("float_coin_small")
    public FloatCoinConfig floatCoinSmall;
    @SerializedName("guide_lottery")
    public GuideLotteryConfig guideLottery;

    public static class NewComerConfig {
        @SerializedName("coin")
        public int coins;
    }

    public static class BindWechatConfig {
        @SerializedName("coin")
        public int coins;
    }

    /**
     * Unlike the fixed-amount sections, this one supplies coin lists plus a separate large-reward
     * list and count, and limits per day through dailyCount.
     */
    public static class WatchVideoConfig {
        @SerializedName("coin")
        public List<Integer> coins;
        /**
         * A single int here, whereas WheelConfig and IdiomConfig read "refresh_time" as a list of
         * strings.
         */
        @SerializedName("refresh_time")
        public int refreshTime;
        @SerializedName("coin_for_large")
        public List<Integer> coinsForLarge;
        @SerializedName("coin_for_large_count")
        public int coinsForLargeCount;
        @SerializedName("daily_count")
        public int dailyCount;
    }

    public static class ShareConfig {
        @SerializedName("coin")
        public int coins;
    }

    public static class OpenNotifyConfig {
        @SerializedName("coin")
        public int coins;
    }

    public static class TimedBoxConfig {
        @SerializedName("coin")
        public List<Integer> coins;
        @SerializedName("times")
        public List<String> times;
    }

    /**
     * Wheel settings: candidate coin amounts, refresh times given as strings, a count and an
     * integer coinRate, with "double" variants for normal and red-pack rewards.
     */
    public static class WheelConfig {
        @SerializedName("coin")
        public List<Integer> coins;
        @SerializedName("refresh_time")
        public List<String> refreshTimes;

        @SerializedName("count")
        public int count;
        @SerializedName("coin_rate")
        public int coinRate;

        /**
         * The JSON key "double" is a Java keyword, so the field takes another name; its value is
         * read as a string, not a number or boolean.
         */
        @SerializedName("double")
        public String doubleReward;

        @SerializedName("double_for_redpack")
        public String doubleForRedpack;
    }

    public static class CardConfig {
        @SerializedName("coin")
        public List<Integer> coins;

        @SerializedName("double")
        public String doubleReward;
    }

    /**
     * Idiom has the most options: normal, red-pack and large coin lists, a large-reward count, a
     * daily count and list-style refresh times.
     */
    public static class IdiomConfig {
        @SerializedName("coin")
        public List<Integer> coins;

        @SerializedName("double")
        public String doubleReward;
        @SerializedName("double_for_redpack")
        public String doubleForRedpack;

        @SerializedName("coin_for_redpack")
        public List<Integer> coinsForRedpack;

        @SerializedName("coin_for_large")
        public List<Integer> coinsForLarge;
        @SerializedName("coin_for_large_count")
        public int coinsForLargeCount;


        @SerializedName("count")
        public int count;
        @SerializedName("refresh_time")
        public List<String> refreshTimes;
    }

    public static class SignInConfig {
        /**
         * Expected to hold one amount per day of the seven-day sign-in cycle; the list length is
         * not checked here.
         */
        @SerializedName("coin_for_7_day")
        public List<Integer> coinsFor7Day;
        @SerializedName("double")
        public String doubleReward;
    }

    public static class PunchConfig {
        @SerializedName("coin")
        public List<Integer> coins;
        @SerializedName("double")
        public String doubleReward;

        /**
         * Patch and reach amounts are separate from the normal punch coins; reach is a single
         * value rather than a list.
         */
        @SerializedName("coin_for_patch")
        public List<Integer> coinsForPatch;
        @SerializedName("coin_for_reach")
        public int coinsForReach;
    }

    /**
     * Every field here is an int, so a JSON list under any of these keys would fail Gson parsing.
     */
    public static class FloatCoinConfig {
        @SerializedName("coin")
        public int coins;
        @SerializedName("coin_for_large")
        public int coinsForLarge;
        @SerializedName("coin_for_large_count")
        public int coinsForLargeCount;
        @SerializedName("refresh_time")
        public int refreshTime;
        @SerializedName("daily_count")
        public int dailyCount;

    }

    /**
     * The guide sections each carry only one fixed coin amount.
     */
    public static class GuideIdiomConfig {
        @SerializedName("coin")
        public int coins;
    }

    public static class GuideLuckyWheelConfig {
        @SerializedName("coin")
        public int coins;
    }

    public static class GuideLuckyCardConfig {
        @SerializedName("coin")
        public int coins;
    }


    public static class GuideLotteryConfig {
        @SerializedName("coin")
        public int coins;
    }
}
