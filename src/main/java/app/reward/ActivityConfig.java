package app.reward;

import java.util.List;

/**
 * Each field binds to the JSON key named in its annotation, so renaming a Java field leaves the
 * mapping intact but changing the key string breaks it. A block missing from the payload leaves
 * its field null.
 */
public class ActivityConfig {

    @f.f.c.u.c_2("new_comer")
    public NewComerConfig newComer;
    @f.f.c.u.c_2("bind_wechat")
    public BindWechatConfig bindWechat;
    @f.f.c.u.c_2("watch_video")
    public WatchVideoConfig watchVideo;
    @f.f.c.u.c_2("share")
    public ShareConfig share;
    @f.f.c.u.c_2("open_notify")
    public OpenNotifyConfig openNotify;
    @f.f.c.u.c_2("timed_box")
    public TimedBoxConfig timedBox;
    @f.f.c.u.c_2("wheel")
    public WheelConfig wheel;
    @f.f.c.u.c_2("sign_in")
    public SignInConfig signIn;
    @f.f.c.u.c_2("card")
    public CardConfig card;
    @f.f.c.u.c_2("idiom")
    public IdiomConfig idiom;
    @f.f.c.u.c_2("guide_idiom")
    public GuideIdiomConfig guideIdiom;
    @f.f.c.u.c_2("guide_lucky_wheel")
    public GuideLuckyWheelConfig guideLuckyWheel;
    @f.f.c.u.c_2("guide_lucky_card")
    public GuideLuckyCardConfig guideLuckyCard;
    @f.f.c.u.c_2("punch")
    public PunchConfig punch;
    @f.f.c.u.c_2("float_coin_small")
    public FloatCoinConfig floatCoinSmall;
    @f.f.c.u.c_2("guide_lottery")
    public GuideLotteryConfig guideLottery;

    public static class NewComerConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
    }

    public static class BindWechatConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
    }

    public static class WatchVideoConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
        /**
         * Unit is not fixed by this class; the float coin block reuses the same key name.
         */
        @f.f.c.u.c_2("refresh_time")
        public int refreshTime;
        @f.f.c.u.c_2("coin_for_large")
        public int coinsForLarge;
        /**
         * Paired with coinsForLarge: the count of larger payouts, kept separate from the regular
         * coins amount.
         */
        @f.f.c.u.c_2("coin_for_large_count")
        public int coinsForLargeCount;
    }

    public static class ShareConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
    }

    public static class OpenNotifyConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
    }

    public static class TimedBoxConfig {
        /**
         * Holds one entry per slot, read side by side with times, so both lists should be kept the
         * same length.
         */
        @f.f.c.u.c_2("coin")
        public List<Integer> coins;
        @f.f.c.u.c_2("times")
        public List<String> times;
    }

    public static class WheelConfig {
        @f.f.c.u.c_2("coin")
        public List<Integer> coins;
        @f.f.c.u.c_2("refresh_time")
        public List<String> refreshTimes;

        @f.f.c.u.c_2("count")
        public int count;
        @f.f.c.u.c_2("coin_rate")
        public int coinRate;

        /**
         * Kept as a string, so any flag or ratio in it is parsed by the caller, not here.
         */
        @f.f.c.u.c_2("double")
        public String doubleReward;

        @f.f.c.u.c_2("double_for_redpack")
        public String doubleForRedpack;
    }

    public static class CardConfig {
        @f.f.c.u.c_2("coin")
        public List<Integer> coins;

        @f.f.c.u.c_2("double")
        public String doubleReward;
    }

    public static class IdiomConfig {
        @f.f.c.u.c_2("coin")
        public List<Integer> coins;

        @f.f.c.u.c_2("double")
        public String doubleReward;
        @f.f.c.u.c_2("double_for_redpack")
        public String doubleForRedpack;

        @f.f.c.u.c_2("coin_for_redpack")
        public List<Integer> coinsForRedpack;

        @f.f.c.u.c_2("coin_for_large")
        public List<Integer> coinsForLarge;
        @f.f.c.u.c_2("coin_for_large_count")
        public int coinsForLargeCount;


        @f.f.c.u.c_2("count")
        public int count;
        @f.f.c.u.c_2("refresh_time")
        public List<String> refreshTimes;
    }

    public static class SignInConfig {
        /**
         * Indexed by day of a seven-day cycle, so seven entries are expected.
         */
        @f.f.c.u.c_2("coin_for_7_day")
        public List<Integer> coinsFor7Day;
        @f.f.c.u.c_2("double")
        public String doubleReward;
    }

    public static class PunchConfig {
        @f.f.c.u.c_2("coin")
        public List<Integer> coins;
        @f.f.c.u.c_2("double")
        public String doubleReward;

        /**
         * Amounts for make-up check-ins, separate from the regular coins list.
         */
        @f.f.c.u.c_2("coin_for_patch")
        public List<Integer> coinsForPatch;
        @f.f.c.u.c_2("coin_for_reach")
        public int coinsForReach;
    }

    public static class FloatCoinConfig {
        @f.f.c.u.c_2("coin")
        public List<Integer> coins;
        @f.f.c.u.c_2("coin_for_large")
        public List<Integer> coinsForLarge;
        @f.f.c.u.c_2("coin_for_large_count")
        public int coinsForLargeCount;
        @f.f.c.u.c_2("refresh_time")
        public int refreshTime;
        @f.f.c.u.c_2("daily_count")
        public int dailyCount;

    }

    public static class GuideIdiomConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
    }

    public static class GuideLuckyWheelConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
    }

    public static class GuideLuckyCardConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
    }


    public static class GuideLotteryConfig {
        @f.f.c.u.c_2("coin")
        public int coins;
    }
}
