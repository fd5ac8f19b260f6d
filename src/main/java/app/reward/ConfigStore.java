/*
 * Answers reward questions (coin amounts, daily counts, double-reward switches and refresh
 * schedules) from an ActivityConfig chosen through CoinRewardConfigHelper by the user's coin
 * balance. Each public query pairs with a read or compute helper that takes a config. The query
 * runs the helper on currentConfig; if that throws (a missing section, a null list, a list that is
 * too short), it runs the helper again on getDefaultConfig, and after that returns a fixed
 * fallback. Both configs are cached in static fields on the first lookup that finds one. Schedule
 * helpers turn time-of-day strings into today's Dates with parseDateList and pick the next one
 * with findNextDate.
 */
package app.reward;

import android.text.TextUtils;

import app.config.CoinRewardConfigHelper;
import app.util.DateUtils;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfigStore {
    /**
     * Rule found for the user's coin balance. Once it is set, currentConfig returns it without
     * reading the balance again, so a later change in coins selects no new rule unless this field
     * is reset.
     */
    public static ActivityConfig cachedConfig;
    /**
     * Cached default rule, set by getDefaultConfig only when the user record exists and a default
     * rule matches its coin count.
     */
    public static ActivityConfig defaultConfig;

    /**
     * When both configs throw it returns false, so the wheel is then treated as not yet refreshed.
     */
    public static boolean isWheelExpired(long timestamp) {
        try {
            final ActivityConfig config = currentConfig();
            return isWheelExpiredFor(config, timestamp);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return isWheelExpiredFor(config, timestamp);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    /**
     * A lastTime of zero or below counts as expired at once. Example with refreshTimes [08:00,
     * 20:00]: a lastTime of yesterday 19:00 is before yesterday 20:00, so this returns true; a
     * lastTime of today 09:00 gives a next refresh of 20:00 today, and this is true only once now
     * passes it. An empty list throws at get(-1), and the caller catches that.
     */
    public static boolean isWheelExpiredFor(ActivityConfig s, long lastTime) {
        if (lastTime <= 0) {
            return true;
        }

        // The refresh times become today's dates, and expiry means a refresh has come since
        // lastTime: yesterday's last one, or the first one after lastTime.
        final List<Date> dates = parseDateList(s.wheel.refreshTimes);
        if (lastTime < DateUtils.plusUnitsToDate(dates.get(dates.size() - 1), -1, 86400000).getTime()) return true;
        Date date = findNextDate(dates, lastTime);
        // now is System.currentTimeMillis, the device clock, not the corrected NetworkTime.
        long now = System.currentTimeMillis();
        return (now - date.getTime()) > 0;
    }


    /**
     * Returns 0 when neither config yields a usable card range.
     */
    public static int currentCardCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readCardCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readCardCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readCardCoins(ActivityConfig s) {
        // coins needs at least two entries, [min, max]; a shorter list throws and falls
        // through to the next config.
        return RandomUtils.randomBetween(s.card.coins.get(0), s.card.coins.get(1));
    }


    /**
     * Reads openNotify.coins. A config without an openNotify section throws NullPointerException
     * and moves on to the default config.
     */
    public static int newUserSignUpCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readOpenNotifyCount(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readOpenNotifyCount(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readOpenNotifyCount(ActivityConfig s) {
        return s.openNotify.coins;
    }


    /**
     * With no readable schedule in either config, the next wheel time is timestamp plus one day
     * (one unit of 86,400,000 ms).
     */
    public static Date getNextWheelTime(long timestamp) {
        try {
            final ActivityConfig config = currentConfig();
            return computeNextWheelTime(config, timestamp);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return computeNextWheelTime(config, timestamp);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return DateUtils.plusUnits(timestamp, 1, 86400000);
    }

    public static Date computeNextWheelTime(ActivityConfig s, long timestamp) {
        final List<Date> dates = parseDateList(s.wheel.refreshTimes);
        Date date = findNextDate(dates, timestamp);
        return date;
    }

    /**
     * Takes the first date in list order that is strictly after timestamp, so the result is the
     * nearest one only if the list is ascending; a timestamp equal to a refresh time skips that
     * time. With none left today it wraps to the first date plus one day: dates [08:00, 20:00]
     * with a timestamp of 21:00 give 08:00 tomorrow. An empty list throws at get(0).
     */
    public static Date findNextDate(List<Date> dates, long timestamp) {
        Date date = null;
        for (Date d : dates) {
            if (d.getTime() - timestamp > 0) {
                date = d;
                break;
            }
        }

        // If the loop found nothing, the wrap uses dates.get(0), which is why the list must hold
        // at least one entry.
        if (date == null) {
            date = DateUtils.plusUnitsToDate(dates.get(0), 1, 86400000);
        }

        return date;
    }


    public static int newUserCardCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readGuideLuckyCardCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readGuideLuckyCardCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readGuideLuckyCardCoins(ActivityConfig s) {
        return s.guideLuckyCard.coins;
    }


    public static int dailyShareCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readShareCount(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readShareCount(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readShareCount(ActivityConfig s) {
        return s.share.coins;
    }


    public static int newUserIdiomCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readGuideIdiomCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readGuideIdiomCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readGuideIdiomCoins(ActivityConfig s) {
        return s.guideIdiom.coins;
    }


    /**
     * Off when both configs fail, the same as when the flag is absent.
     */
    public static boolean isIdiomDoubleEnabled() {
        try {
            final ActivityConfig config = currentConfig();
            return readIdiomEnabled(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readIdiomEnabled(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Double reward is on only for the exact string "yes". A null value, "YES" or "no" all read as
     * off.
     */
    public static boolean readIdiomEnabled(ActivityConfig s) {
        return TextUtils.equals(s.idiom.doubleReward, "yes");
    }


    public static boolean isDoubleAwardEnabled() {
        try {
            final ActivityConfig config = currentConfig();
            return readIdiomExtraEnabled(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readIdiomExtraEnabled(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Reads the separate doubleForRedpack switch; it uses the same exact "yes" rule as
     * doubleReward.
     */
    public static boolean readIdiomExtraEnabled(ActivityConfig s) {
        return TextUtils.equals(s.idiom.doubleForRedpack, "yes");
    }


    public static int currentIdiomCount() {
        try {
            final ActivityConfig config = currentConfig();
            return readIdiomCount(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readIdiomCount(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readIdiomCount(ActivityConfig s) {
        return s.idiom.count;
    }


    public static int currentIdiomRedpackCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readIdiomRedpackCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readIdiomRedpackCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * A random amount between coinsForRedpack[0] and coinsForRedpack[1]. A list with fewer than
     * two entries throws, and the query moves on to the default config.
     */
    public static int readIdiomRedpackCoins(ActivityConfig s) {
        return RandomUtils.randomBetween(s.idiom.coinsForRedpack.get(0), s.idiom.coinsForRedpack.get(1));
    }


    public static int newUserWelfareCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readNewComerCount(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readNewComerCount(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Read directly as a fixed amount, with no random range.
     */
    public static int readNewComerCount(ActivityConfig s) {
        return s.newComer.coins;
    }


    public static int newUserWechatCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readBindWechatCount(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readBindWechatCount(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readBindWechatCount(ActivityConfig s) {
        return s.bindWechat.coins;
    }


    public static boolean isPunchDoubleEnabled() {
        try {
            final ActivityConfig config = currentConfig();
            return readPunchEnabled(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readPunchEnabled(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    public static boolean readPunchEnabled(ActivityConfig s) {
        return TextUtils.equals(s.punch.doubleReward, "yes");
    }


    /**
     * Falls back to 0 when both configs throw.
     */
    public static int currentWheelCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readWheelCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readWheelCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * A failed coinRate roll returns 0 without throwing. It therefore does not fall through to the
     * default config; only an exception does.
     */
    public static int readWheelCoins(ActivityConfig s) {
        if (!RandomUtils.chance(s.wheel.coinRate)) return 0;

        return RandomUtils.randomBetween(s.wheel.coins.get(0), s.wheel.coins.get(1));
    }


    public static int currentPunchCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readPunchCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readPunchCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Range bounds come from punch.coins[0] and punch.coins[1], so the list needs at least two
     * entries.
     */
    public static int readPunchCoins(ActivityConfig s) {
        return RandomUtils.randomBetween(s.punch.coins.get(0), s.punch.coins.get(1));
    }


    public static boolean isWheelDoubleEnabled() {
        try {
            final ActivityConfig config = currentConfig();
            return readWheelEnabled(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readWheelEnabled(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    public static boolean readWheelEnabled(ActivityConfig s) {
        return TextUtils.equals(s.wheel.doubleReward, "yes");
    }


    public static int currentWheelCount() {
        try {
            final ActivityConfig config = currentConfig();
            return readWheelCount(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readWheelCount(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readWheelCount(ActivityConfig s) {
        return s.wheel.count;
    }


    public static boolean isWheelRedpackDoubleEnabled() {
        try {
            final ActivityConfig config = currentConfig();
            return readWheelExtraEnabled(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readWheelExtraEnabled(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    public static boolean readWheelExtraEnabled(ActivityConfig s) {
        return TextUtils.equals(s.wheel.doubleForRedpack, "yes");
    }


    public static int currentMakeUpPunchCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readPunchExtraCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readPunchExtraCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Uses the coinsForPatch range, which is separate from the plain punch coins range.
     */
    public static int readPunchExtraCoins(ActivityConfig s) {
        return RandomUtils.randomBetween(s.punch.coinsForPatch.get(0), s.punch.coinsForPatch.get(1));
    }


    /**
     * value is compared with coinsForLargeCount in readIdiomCoins, so the same value can select a
     * different range under the default config.
     */
    public static int getIdiomCoins(int value) {
        try {
            final ActivityConfig config = currentConfig();
            return readIdiomCoins(config, value);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readIdiomCoins(config, value);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Values below coinsForLargeCount use the coinsForLarge range; all other values use coins.
     * With coinsForLargeCount 3, the values 0, 1 and 2 draw from the large range, and 3 onward
     * from the normal one. idiom and s.idiom are the same object.
     */
    public static int readIdiomCoins(ActivityConfig s, int value) {
        ActivityConfig.IdiomConfig idiom = s.idiom;
        if (value < idiom.coinsForLargeCount) {
            return RandomUtils.randomBetween(idiom.coinsForLarge.get(0), s.idiom.coinsForLarge.get(1));
        }
        return RandomUtils.randomBetween(idiom.coins.get(0), s.idiom.coins.get(1));
    }


    public static int currentFloatCoinCount() {
        try {
            final ActivityConfig config = currentConfig();
            return readFlowVideoCount(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readFlowVideoCount(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * The daily count comes from the floatCoinSmall section, not from a section of its own.
     */
    public static int readFlowVideoCount(ActivityConfig s) {
        return s.floatCoinSmall.dailyCount;
    }


    /**
     * Reads guideLuckyWheel.coins as a fixed amount, falling back to 0.
     */
    public static int newUserTurntableCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readGuideLuckyWheelCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readGuideLuckyWheelCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readGuideLuckyWheelCoins(ActivityConfig s) {
        return s.guideLuckyWheel.coins;
    }


    public static int newUserLotteryCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readGuideLotteryCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readGuideLotteryCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readGuideLotteryCoins(ActivityConfig s) {
        return s.guideLottery.coins;
    }


    public static int currentPunchReachCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readPunchRounds(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readPunchRounds(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * coinsForReach is returned as is; no range is drawn.
     */
    public static int readPunchRounds(ActivityConfig s) {
        return s.punch.coinsForReach;
    }


    public static boolean isSignInDoubleEnabled() {
        try {
            final ActivityConfig config = currentConfig();
            return readSignInEnabled(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readSignInEnabled(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    /**
     * The sign-in flag follows the same exact "yes" rule as the other switches.
     */
    public static boolean readSignInEnabled(ActivityConfig s) {
        return TextUtils.equals(s.signIn.doubleReward, "yes");
    }


    /**
     * Prefixes each time string with today's date, formatted by DateUtils.dateFormat and joined by
     * one space, then parses the result with dateTimeFormat. Each entry must therefore fit the
     * time part of that format. The output keeps the order and size of the input, and a null list
     * throws NullPointerException in the for-each loop.
     */
    public static ArrayList<Date> parseDateList(List<String> times) {
        ArrayList<Date> dates = new ArrayList<Date>();
        String currentStamp = DateUtils.formatCurrentTime(DateUtils.dateFormat);
        for (String time : times) {
            Date date = DateUtils.parseDate(currentStamp + " " + time, DateUtils.dateTimeFormat);
            dates.add(date);
        }
        return dates;
    }


    /**
     * Unlike the other queries, the result is checked before it is returned. Because
     * readSignInWeeklyCoins always builds a 7-slot array, the length test passes whenever the read
     * does not throw. The final fallback is seven zeros.
     */
    public static int[] currentSignInWeeklyCoins() {
        try {
            final ActivityConfig config = currentConfig();
            final int[] result = readSignInWeeklyCoins(config);
            if (result.length >= 7) {
                return result;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Reached both after an exception and after a failed length check, since the first try
        // block has no other exit.
        try {
            final ActivityConfig config = getDefaultConfig();
            final int[] result = readSignInWeeklyCoins(config);
            if (result.length >= 7) {
                return result;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return new int[]{0,0,0,0,0,0,0};
    }

    /**
     * Copies at most the first seven entries of coinsFor7Day. Extra entries are ignored and
     * missing days stay 0, so [10, 20, 30] becomes [10, 20, 30, 0, 0, 0, 0].
     */
    public static int[] readSignInWeeklyCoins(ActivityConfig s) {
        int[] result = new int[7];
        for (int i = 0; i < s.signIn.coinsFor7Day.size(); i++) {
            if (i < 7) {
                result[i] = s.signIn.coinsFor7Day.get(i);
            }
        }

        return result;
    }


    /**
     * When no schedule can be read, the next box time is the given date plus one day.
     */
    public static Date getNextTimedBoxTime(Date date) {
        try {
            final ActivityConfig config = currentConfig();
            return computeNextTimedBoxTime(config, date);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return computeNextTimedBoxTime(config, date);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return DateUtils.plusUnitsToDate(date, 1, 86400000);
    }

    /**
     * Uses timedBox.times with the same next-time rule as the wheel and idiom schedules.
     */
    public static Date computeNextTimedBoxTime(ActivityConfig s, Date date) {
        final List<Date> dates = parseDateList(s.timedBox.times);
        return findNextDate(dates, date.getTime());
    }


    public static int currentWatchVideoCount() {
        try {
            final ActivityConfig config = currentConfig();
            return readWatchVideoCount(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readWatchVideoCount(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    public static int readWatchVideoCount(ActivityConfig s) {
        return s.watchVideo.dailyCount;
    }


    /**
     * The fallback of Integer.MAX_VALUE, about 24.8 days, keeps the cooldown from ever ending in
     * practice when no config can be read.
     */
    public static int watchVideoCooldownMillis() {
        try {
            final ActivityConfig config = currentConfig();
            return readWatchVideoInterval(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readWatchVideoInterval(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Converts refreshTime from seconds to milliseconds with int arithmetic, so 30 gives 30,000.
     * The product fits an int only for values up to 2,147,483 seconds.
     */
    public static int readWatchVideoInterval(ActivityConfig s) {
        return s.watchVideo.refreshTime * 1_000;
    }


    /**
     * Returns false when both configs fail, so idioms are then treated as not yet refreshed.
     */
    public static boolean isIdiomExpired(long timestamp) {
        try {
            final ActivityConfig config = currentConfig();
            return isIdiomExpiredFor(config, timestamp);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return isIdiomExpiredFor(config, timestamp);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Applies the same expiry rule as isWheelExpiredFor, but to idiom.refreshTimes; a lastTime of
     * zero or below is expired.
     */
    public static boolean isIdiomExpiredFor(ActivityConfig s, long lastTime) {
        if (lastTime <= 0) {
            return true;
        }

        final List<Date> dates = parseDateList(s.idiom.refreshTimes);
        if (lastTime < DateUtils.plusUnitsToDate(dates.get(dates.size() - 1), -1, 86400000).getTime()) return true;
        Date date = findNextDate(dates, lastTime);
        long now = System.currentTimeMillis();
        return (now - date.getTime()) > 0;
    }


    public static int currentTimedBoxCoins() {
        try {
            final ActivityConfig config = currentConfig();
            return readTimedBoxCoins(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readTimedBoxCoins(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * The range is read from timedBox.coins[0] and timedBox.coins[1].
     */
    public static int readTimedBoxCoins(ActivityConfig s) {
        return RandomUtils.randomBetween(s.timedBox.coins.get(0), s.timedBox.coins.get(1));
    }


    public static int watchVideoCoins(int value) {
        try {
            final ActivityConfig config = currentConfig();
            return readWatchVideoCoins(config, value);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readWatchVideoCoins(config, value);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * A value at or above dailyCount earns 0 without throwing. With dailyCount 10 and
     * coinsForLargeCount 3, the values 0 to 2 draw from coinsForLarge, 3 to 9 draw from coins, and
     * 10 and up get 0.
     */
    public static int readWatchVideoCoins(ActivityConfig s, int value) {
        ActivityConfig.WatchVideoConfig watchVideo = s.watchVideo;
        if (value >= watchVideo.dailyCount) {
            return 0;
        }
        if (value < watchVideo.coinsForLargeCount) {
            return RandomUtils.randomBetween(watchVideo.coinsForLarge.get(0), s.watchVideo.coinsForLarge.get(1));
        }
        return RandomUtils.randomBetween(watchVideo.coins.get(0), s.watchVideo.coins.get(1));
    }


    public static int floatCoinIntervalMillis() {
        try {
            final ActivityConfig config = currentConfig();
            return readFlowCoinInterval(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readFlowCoinInterval(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        // 3,600,000 ms is one hour, used when neither config gives an interval.
        return 3_600_000;
    }

    public static int readFlowCoinInterval(ActivityConfig s) {
        // Converts seconds to milliseconds, like readWatchVideoInterval, so 600 gives 600,000.
        return s.floatCoinSmall.refreshTime * 1_000;
    }


    public static Date getNextIdiomTime(long timestamp) {
        try {
            final ActivityConfig config = currentConfig();
            return computeNextIdiomTime(config, timestamp);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return computeNextIdiomTime(config, timestamp);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        // When no idiom schedule can be read, the next time is timestamp plus one day.
        return DateUtils.plusUnits(timestamp, 1, 86400000);
    }

    public static Date computeNextIdiomTime(ActivityConfig s, long timestamp) {
        final List<Date> dates = parseDateList(s.idiom.refreshTimes);
        Date date = findNextDate(dates, timestamp);
        return date;
    }


    public static boolean isCardDoubleEnabled() {
        try {
            final ActivityConfig config = currentConfig();
            return readCardEnabled(config);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readCardEnabled(config);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return false;
    }

    public static boolean readCardEnabled(ActivityConfig s) {
        return TextUtils.equals(s.card.doubleReward, "yes");
    }


    public static int getFloatCoins(int value) {
        try {
            final ActivityConfig config = currentConfig();
            return readFlowCoins(config, value);
        } catch (Exception ignored) {
            ignored.printStackTrace();

            try {
                final ActivityConfig config = getDefaultConfig();
                return readFlowCoins(config, value);
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Unlike the range readers, the float coin amounts are fixed numbers: coinsForLarge while
     * value is below coinsForLargeCount, and coins otherwise.
     */
    public static int readFlowCoins(ActivityConfig s, int value) {
        ActivityConfig.FloatCoinConfig flowCoin = s.floatCoinSmall;
        if (value < flowCoin.coinsForLargeCount) {
            return flowCoin.coinsForLarge;
        }
        return flowCoin.coins;
    }


    /**
     * Looks up the default rule for the user's coin balance and caches it. With no user record, or
     * no rule for that balance, it asks for the default rule for 0 coins on every call, without
     * caching.
     */
    public static ActivityConfig getDefaultConfig() {
        if (defaultConfig != null) {
            return defaultConfig;
        }

        UserInfo local = UserInfoStore.getUserInfo();
        if (local != null) {
            final ActivityConfig config = CoinRewardConfigHelper.getInstance().findDefaultRuleForCount(local.coin);
            if (config != null) {
                defaultConfig = config;
                return config;
            }
        }

        // This result is not cached. If it is null, the read helpers throw NullPointerException
        // and the queries reach their fixed fallbacks.
        return CoinRewardConfigHelper.getInstance().findDefaultRuleForCount(0);
    }

    /**
     * Returns the cached rule, else the rule for the user's coins, else getDefaultConfig. In that
     * last case a failing public query runs the same default config a second time before it falls
     * back.
     */
    public static ActivityConfig currentConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }

        UserInfo local = UserInfoStore.getUserInfo();
        if (local != null) {
            final ActivityConfig config = CoinRewardConfigHelper.getInstance().findRuleForCount(local.coin);
            if (config != null) {
                cachedConfig = config;
                return config;
            }
        }

        return getDefaultConfig();
    }
}
