/*
 * Runs a daily turntable lottery for an activity whose TurntableCloudConfig comes from
 * ActConfigHelper. requestDraw finds the current lottery day and has lotteryTimesSyncCheck seed
 * that day's draw counter. checkLotteryAndDraw then applies the daily cap before dispatchAward
 * picks a prize by coin tier, day and draw bucket. checkRiskControl may swap that prize for the
 * default after a server stock check. requestLottery commits a given prize by raising the day
 * counter and the prize's chip count and reporting it. Both counters live in SharedPrefs under
 * CacheKeys-built keys, so the draw path and the commit path read the same values.
 */
package app.reward;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synevik.caishen.App;

import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;

import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods; all state sits in SharedPrefs and the remote activity configuration.
 */
public final class TurntableHelper {

    /**
     * Every outcome reaches awardListener except a null listener, which is only logged. The answer
     * may come back synchronously, because the sync step calls back before it returns, or later,
     * after the stock check's network reply.
     */
    public static void requestDraw(Context context, @NonNull String activityId, AwardListener awardListener) {
        if (awardListener == null) {
            Log.d("=trace=", "TurntableHelper.getAwardOfLottery: params error: listener == null");
            return;
        }

        int day = getCurLotteryDayIndex(activityId);
        if (day == -1) {
            awardListener.onAward(null, "活动暂未开启");
            return;
        }

        // day is passed on rather than read again, so the seeding step and the cap check use the
        // same counter key.
        lotteryTimesSyncCheck(day, activityId, errorMsg -> checkLotteryAndDraw(day, activityId, awardListener, context, errorMsg));
    }

    public interface SyncCallback {
        void onSyncDone(String error);
    }

    /**
     * Receives either a prize key with a null error, or a null key with the request's error
     * message.
     */
    public interface PrizeCallback {
        void onPrize(String prizeKey, String error);
    }

    /**
     * Returns -1 without a config, or otherwise the day findLotteryDay gives for network time;
     * every caller here treats -1 as not running.
     */
    public static int getCurLotteryDayIndex(String activityId) {
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        if (config == null) {
            Log.d("=trace=", "(TurntableHelper.getCurLotteryDayIndex): 活动=" + activityId + " 第X天=-1");
            return -1;
        }
        int d = config.findLotteryDay(NetworkTime.getNetworkTime());
        Log.d("=trace=", "(TurntableHelper.getCurLotteryDayIndex): 活动=" + activityId + " 第X天=" + d);
        return d;
    }


    public static int getCoolingDuration(String activityId) {
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        if (config == null) return 600000;
        return config.getLotteryCoolingTime();
    }

    /**
     * Dry run of dispatchAward's selection that returns the item instead of notifying a listener.
     * It touches no counters, chip counts or server and skips the stock check. Unlike
     * dispatchAward, it treats percent >= 100 alone as a certain win. Every failed lookup returns
     * null.
     */
    @Nullable
    public static AwardItem testAwardFromConfig(int maxCoin, int day, int times, boolean hasWonOnce, TurntableCloudConfig config, String activityId) {
        if (config == null || config.lotteryConfigs == null || config.lotteryConfigs.isEmpty()) {
            return null;
        }

        // Picks the coin tier, where the smallest key above maxCoin replaces any key below it.
        // Visiting 1000, 5000, 10000 with maxCoin 3000: 1000 is taken because key is -1. 5000 then
        // replaces it because ve2 = -2000 < 0. 10000 is kept out because ve2 = 2000 is not above
        // ve1 = 7000. If no key exceeds maxCoin, the first key visited stays.
        int key = -1;
        for (Integer v : config.lotteryConfigs.keySet()) {
            int ve1 = v - maxCoin;
            int ve2 = key - maxCoin;

            if ((ve1 > 0 && (ve2 > ve1 || ve2 < 0)) || key == -1) {
                key = v;
            }
        }

        if (key == -1)
            return null;

        // A tier maps day to a map keyed by bucket end: 3, 6, 9 or 12.
        Map<Integer, Map<Integer, List<AwardInfo>>> lotteryConfig = config.lotteryConfigs.get(key);
        if (lotteryConfig == null)
            return null;

        Map<Integer, List<AwardInfo>> dayConfig = lotteryConfig.get(day);
        if (dayConfig == null)
            return null;

        // draws are bucketed by threes; the offset within the bucket picks the award
        int timesKey = 0;
        int timesOffset;
        if (times <= 3) {
            timesKey = 3;
            timesOffset = times - 1;
        } else if (times <= 6) {
            timesKey = 6;
            timesOffset = times - 4;
        } else if (times <= 9) {
            timesKey = 9;
            timesOffset = times - 7;
        } else if (times <= 12) {
            timesKey = 12;
            timesOffset = times - 10;
        } else {
            // Past draw 12 the bucket key stays 0 and the raw count is the offset, so such draws
            // resolve only if the day map holds a 0 entry.
            timesOffset = times;
        }

        List<AwardInfo> awardInfos = dayConfig.get(timesKey);
        if (awardInfos == null)
            return null;

        AwardInfo awardInfo = null;
        try {
            // The user id's crc32Code fixes a per-user starting slot, and each draw in the bucket
            // moves one slot on. With abs(crc) % 4 = 2 and four entries, draws 1, 2 and 3 take
            // slots 2, 3 and 0. Any exception, such as an empty list making the modulo divide by
            // zero, leaves awardInfo null.
            awardInfo = awardInfos.get((Math.abs(RandomUtils.crc32Code(UserInfoStore.getUserInfo().id)) + timesOffset) % awardInfos.size());
        } catch (Exception e) {
            Log.d("=trace=", "(TurntableHelper.doGetAwardFromConfig): error=" + e.getLocalizedMessage());
        }

        if (awardInfo == null)
            return null;

        String prizeKey = null;
        // percent of 100 or more makes the prize certain. Otherwise a user with a previous win
        // rolls against percentHasPreWin, any other user rolls against percent, and a miss falls
        // back to defaultAwardsId.
        if (awardInfo.percent >= 100) {
            prizeKey = awardInfo.awardsId;
        } else if (hasWonOnce && RandomUtils.isHitByChance(awardInfo.percentHasPreWin)) {
            prizeKey = awardInfo.awardsId;
        } else if (!hasWonOnce && RandomUtils.isHitByChance(awardInfo.percent)) {
            prizeKey = awardInfo.awardsId;
        } else {
            prizeKey = awardInfo.defaultAwardsId;
        }

        if (TextUtils.isEmpty(prizeKey))
            return null;

        Log.d("=trace=", "(TurntableHelper.testDoGetAwardFromConfig): 测试抽奖结果,金币档位=" + key + " 天数=" + day + " 次数=" + times + " 抽中奖品=" + prizeKey);
        return ActConfigHelper.getInstance().findActItem(prizeKey, activityId);
    }

    /**
     * Counts, per award id, what up to 60 simulated draws give: days 1 to 5, draws 1 to 12, all
     * with hasWonOnce false. Results can differ between calls wherever a prize depends on a chance
     * roll.
     */
    public static Map<String, Integer> countAwardsByName(int maxCoin, String activityId) {
        Map<String, Integer> m = new HashMap<>();
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);

        for (int day = 1; day < 6; day++) {
            for (int times = 1; times < 13; times++) {
                AwardItem awardItem = testAwardFromConfig(maxCoin, day, times, false, config, activityId);
                if (awardItem == null) continue;
                Integer count = m.get(awardItem.awardId);
                m.put(awardItem.awardId, (count == null ? 0 : count) + 1);
            }
        }

        return m;
    }

    /**
     * Goes on only when the sync step reported no error, and it never raises the stored counter
     * itself; only requestLottery does that.
     */
    public static void checkLotteryAndDraw(int day, String activityId, AwardListener awardListener, Context context, String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            int times = SharedPrefs.getInt2(CacheKeys.dayTimesKey(day, activityId), 0);
            if (times == -1) {
                awardListener.onAward(null, "参数错误: day == -1 || times == -1");
                return;
            }

            // With 12 draws already stored, a 13th draw is refused.
            if (times >= getMaxTimesPerDay()) {
                awardListener.onAward(null, "很抱歉,您今天已无抽奖次数");
                return;
            }

            // Turns the stored count into the 1-based number of the draw about to happen, so a
            // stored 0 becomes draw 1: bucket 3, offset 0.
            times = times + 1;
            // The current coin balance is what selects the prize tier in dispatchAward.
            int coinAcc = UserInfoStore.getCoin();
            TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);

            ApiClient.getInstance();
            // A non-empty value here makes the draw roll against percentHasPreWin, but only when a
            // config was found.
            String winPrize = SharedPrefs.getString2("com_act_user_win_a_prize", "");

            if (!TextUtils.isEmpty(winPrize)) {
                dispatchAward(awardListener, coinAcc, day, times, !TextUtils.isEmpty(winPrize) && config != null, config, activityId);
            } else {
                dispatchAward(awardListener, coinAcc, day, times, false, config, activityId);
            }
        } else {
            awardListener.onAward(null, errorMsg);
        }
    }

    /**
     * Picks the prize for one draw and answers through awardListener on each branch. A missing
     * tier, day, bucket or list entry, or an empty prize id, gives a config error. Otherwise the
     * key goes through checkRiskControl and then notifyAwardResult.
     */
    public static void dispatchAward(AwardListener awardListener, int maxCoin, int day, int times, boolean hasWonOnce, TurntableCloudConfig config, String activityId) {
        if (config.lotteryConfigs == null || config.lotteryConfigs.isEmpty()) {
            awardListener.onAward(null, "加载活动配置失败, 请您退出页面重试");
            return;
        }

        // Same tier pick as testAwardFromConfig: the smallest key above the balance wins, and if
        // no key lies above it, the first key visited remains.
        int key = -1;
        for (Integer v : config.lotteryConfigs.keySet()) {
            int ve1 = v - maxCoin;
            int ve2 = key - maxCoin;

            if ((ve1 > 0 && (ve2 > ve1 || ve2 < 0)) || key == -1) {
                key = v;
            }
        }

        if (key == -1) {
            awardListener.onAward(null, "活动配置无效或已失效");
            return;
        }

        Map<Integer, Map<Integer, List<AwardInfo>>> lotteryConfig = config.lotteryConfigs.get(key);
        if (lotteryConfig == null) {
            awardListener.onAward(null, "活动配置无效或已失效");
            return;
        }

        Map<Integer, List<AwardInfo>> dayConfig = lotteryConfig.get(day);
        if (dayConfig == null) {
            awardListener.onAward(null, "活动配置无效或已失效");
            return;
        }

        // draws are bucketed by threes; the offset within the bucket picks the award
        int timesKey = 0;
        // times is reused as the offset inside the bucket: draw 5 becomes bucket 6, offset 1, and
        // draws past 12 keep bucket 0 with the raw count.
        if (times <= 3) {
            timesKey = 3;
            times--;
        } else if (times <= 6) {
            timesKey = 6;
            times -= 4;
        } else if (times <= 9) {
            timesKey = 9;
            times -= 7;
        } else if (times <= 12) {
            timesKey = 12;
            times -= 10;
        }

        List<AwardInfo> awardInfos = dayConfig.get(timesKey);
        if (awardInfos == null) {
            awardListener.onAward(null, "活动配置无效或已失效");
            return;
        }

        AwardInfo awardInfo = null;
        try {
            // Same per-user slot as in testAwardFromConfig; a failed lookup turns into the config
            // error below.
            awardInfo = awardInfos.get((Math.abs(RandomUtils.crc32Code(UserInfoStore.getUserInfo().id)) + times) % awardInfos.size());
        } catch (Exception e) {
            Log.d("=trace=", "(TurntableHelper.doGetAwardFromConfig): error=" + e.getLocalizedMessage());
        }

        if (awardInfo == null) {
            awardListener.onAward(null, "活动配置无效或已失效");
            return;
        }

        String prizeKey = null;
        // A prize is certain here only when both percent and percentHasPreWin reach 100. Otherwise
        // the roll that matches hasWonOnce decides, with defaultAwardsId on a miss.
        if (awardInfo.percent >= 100 && awardInfo.percentHasPreWin >= 100) {
            prizeKey = awardInfo.awardsId;
        } else if (hasWonOnce && RandomUtils.isHitByChance(awardInfo.percentHasPreWin)) {
            prizeKey = awardInfo.awardsId;
        } else if (!hasWonOnce && RandomUtils.isHitByChance(awardInfo.percent)) {
            prizeKey = awardInfo.awardsId;
        } else {
            prizeKey = awardInfo.defaultAwardsId;
        }

        if (TextUtils.isEmpty(prizeKey)) {
            awardListener.onAward(null, "活动配置无效或已失效");
        } else {
            // config.defaultAwardId replaces the prize when the stock check finds none left. The
            // callback forwards its own prizeKey, not the local one.
            checkRiskControl(prizeKey, config.defaultAwardId, activityId, new PrizeCallback() {
                @Override
                public final void onPrize(String prizeKey, String error) {
                    notifyAwardResult(activityId, awardListener, prizeKey, error);
                }
            });
        }
    }

    /**
     * Seeds the day's counter to 0 when nothing is stored there, which reads as -1. After that,
     * requestLottery, which reads with a default of 13, starts from 0. Both branches report
     * success at once with a null error.
     */
    public static void lotteryTimesSyncCheck(int day, @NonNull String activityId, SyncCallback syncCallback) {
        String dayTimesKey = CacheKeys.dayTimesKey(day, activityId);
        int times = SharedPrefs.getInt2(dayTimesKey, -1);
        if (times == -1) {
            int prevLotteryTime = 0;
            SharedPrefs.putInt(dayTimesKey, prevLotteryTime);
            Log.d("=trace=", "TurntableHelper.onSuccess: 更新活动(" + activityId + ")第" + day + "天已抽奖的次数=" + prevLotteryTime);

            syncCallback.onSyncDone(null);
        } else {
            Log.d("=trace=", "(TurntableHelper.lotteryTimesSyncCheck): 获取活动(" + activityId + ")第" + day + "天已抽奖的次数=" + times);

            syncCallback.onSyncDone(null);
        }
    }

    /**
     * An empty error means success, and the key is resolved to this activity's AwardItem.
     * Otherwise only the error is passed on, with a null item.
     */
    public static void notifyAwardResult(@NonNull String activityId, AwardListener awardListener, String prizeKey, String error) {
        if (TextUtils.isEmpty(error)) {
            awardListener.onAward(ActConfigHelper.getInstance().findActItem(prizeKey, activityId), null);
        } else {
            awardListener.onAward(null, error);
        }
    }

    public interface AwardListener {
        void onAward(AwardItem awardItem, String error);
    }

    /**
     * Commits a known prize for the current day once the server accepts a zero-amount
     * submitCoinTask under the day's counter key. On acceptance it stores a record as draw times +
     * 1, raises the counter, raises the prize's chip count and reports one unit. errorCb receives
     * null on success; on a server error nothing is changed locally.
     */
    public static void requestLottery(String prizeId, @NonNull String activityId, ErrorCallback errorCb) {
        int day = getCurLotteryDayIndex(activityId);
        if (day == -1) {
            if (errorCb != null) errorCb.onError("活动暂未开启");
            return;
        }

        AwardItem awardItem = ActConfigHelper.getInstance().findActItem(prizeId, activityId);

        if (awardItem == null) {
            if (errorCb != null) errorCb.onError("参数错误");
            return;
        }

        String infoKey = CacheKeys.dayTimesKey(day, activityId);
        // Default 13 applies when the counter was never seeded. With a stored 2, both the record
        // and the new counter use 3.
        int times = SharedPrefs.getInt2(infoKey, 13);

        ApiClient.getInstance().submitCoinTask(App.getInstance(), infoKey, 0, 0, new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                if (errorCb != null) errorCb.onError(msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                AwardRecordManager.getInstance().insertRecord(day, times + 1, awardItem.awardName, 2, activityId);
                SharedPrefs.putInt(infoKey, times + 1);

                incrementChipsCount(prizeId, activityId);
                reportAwardToServer(awardItem, activityId, 1);

                if (errorCb != null) errorCb.onError(null);
            }
        });
    }

    /**
     * Lets a prize through without a server call while its local chip count is below 9. From a
     * stored 9 onward, it asks fetchAward for the remaining stock. A positive collectNumber keeps
     * the prize, zero or a null reply swaps in defaultPrizeKey, and a request error yields a null
     * key with the message.
     */
    public static void checkRiskControl(String prizeKey, String defaultPrizeKey, @NonNull String activityId, PrizeCallback callback) {
        int chipsCount = getChipsCount(prizeKey, activityId);
        if (chipsCount < 9) {
            Log.d("=trace=", "(TurntableHelper.riskControlInterceptor): " + prizeKey + "不作风险控制");
            callback.onPrize(prizeKey, null);
            return;
        }

        ApiClient.getInstance().fetchAward(App.getInstance(), CacheKeys.prizeKey(prizeKey, activityId), new ApiCallback<PunchRestInfo>() {
            @Override
            public void onError(int code, String msg) {
                callback.onPrize(null, msg);
            }

            @Override
            public void onSuccess(PunchRestInfo restCount) {
                if (restCount != null && restCount.collectNumber > 0) {
                    Log.d("=trace=", "TurntableHelper.startGetPrizeStatus.onSuccess: 抽到第10个" + prizeKey + ",查询服务器余量=" + restCount.collectNumber);
                    callback.onPrize(prizeKey, null);
                } else {
                    Log.d("=trace=", "TurntableHelper.riskControlInterceptor: 抽到第10个" + prizeKey + ",查询服务器余量=0");
                    callback.onPrize(defaultPrizeKey, null);
                }
            }
        });
    }

    /**
     * Reports count units of the item under a key built from its award id, and skips the report
     * when that key is empty. The outcome is only logged, so a failure does not reach the caller.
     */
    public static void reportAwardToServer(AwardItem item, @NonNull String activityId, int count) {
        String key = CacheKeys.reportKey(item.awardId, activityId);
        if (TextUtils.isEmpty(key))
            return;

        ApiClient.getInstance().submitCoinTask(App.getInstance(), key, count, count, new ApiCallback<CoinChangeResult>() {
            @Override
            public void onError(int code, String msg) {
                Log.d("=trace=", "to server onFailed: award=" + item.awardName + " count=" + count + " msg=" + msg);
            }

            @Override
            public void onSuccess(CoinChangeResult result) {
                Log.d("=trace=", "to server onSuccess: award=" + item.awardName + " count=" + count);
            }
        });
    }

    /**
     * Read-modify-write of the prize's chip counter, starting from 0; checkRiskControl reads the
     * same key.
     */
    public static void incrementChipsCount(@NonNull String prizeKey, @NonNull String activityId) {
        SharedPrefs.putInt(CacheKeys.chipsCountKey(prizeKey, activityId), SharedPrefs.getInt2(CacheKeys.chipsCountKey(prizeKey, activityId), 0) + 1);
    }

    public static int getDrawCount(@NonNull String activityId) {
        int day = getCurLotteryDayIndex(activityId);
        // 13 tells the caller that no lottery day is running.
        if (day == -1) return 13;
        // The stored count for today, or 0 when the counter was never seeded.
        return SharedPrefs.getInt2(CacheKeys.dayTimesKey(day, activityId), 0);
    }

    public static int getChipsCount(@NonNull String prizeKey, @NonNull String activityId) {
        return SharedPrefs.getInt2(CacheKeys.chipsCountKey(prizeKey, activityId), 0);
    }

    /**
     * Each of these date getters returns null when the activity has no turntable config.
     */
    public static Date getActEndDate(@NonNull String activityId) {
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        if (config == null) return null;
        return config.getExchangeEndDate();
    }

    public static Date getExchangeStartDate(@NonNull String activityId) {
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        if (config == null) return null;
        return config.getExchangeStartDate();
    }

    public static Date getLotteryEndDate(@NonNull String activityId) {
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        if (config == null) return null;
        return config.getLotteryEndDate();
    }

    public static Date getLotteryStartDate(@NonNull String activityId) {
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        if (config == null) return null;
        return config.getLotteryStartDate();
    }

    public static boolean isDrawUnlocked(@NonNull String activityId) {
        TurntableCloudConfig config = ActConfigHelper.getInstance().getConfigAs(activityId, TurntableCloudConfig.class);
        if (config == null) return false;
        return config.isNeedNotLookVideoAndConsumeCoin();
    }

    /**
     * Daily cap checked by checkLotteryAndDraw; the bucket mapping covers exactly draws 1 to 12.
     */
    public static int getMaxTimesPerDay() {
        return 12;
    }

    /**
     * Called with null on success and with a message on failure.
     */
    public interface ErrorCallback {
        void onError(String error);
    }
}
