/*
 * Keeps a local greenDAO record of daily punches and asks the server to grant their coins.
 * getInstance returns one shared manager whose constructor binds the punch DAO from DaoManager's
 * session. punch sends a coin task through UserRepository.submitPunch. On success, or on two
 * specific error codes, it inserts a row whose level holds the resulting status. getPunchStatus
 * and getTodayPunches then read rows timed from the start of today.
 */
package app.reward;

import com.synevik.caishen.greendao.PunchEntityDao;
import com.synevik.caishen.greendao.TtskDaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;
import app.net.response.ResultCallback;
import app.util.DateUtils;

import java.util.List;

public class PunchManager {


    /**
     * volatile makes the double-checked null test see a fully built instance from other threads.
     */
    public static volatile PunchManager instance;
    public static PunchManager getInstance() {
        if (null == instance) {
            synchronized (PunchManager.class) {
                if (null == instance) {
                    instance = new PunchManager();
                }
            }
        }
        return instance;
    }

    public PunchEntityDao punchDao;
    public TtskDaoSession session;

    public PunchManager() {
        session = DaoManager.getInstance().getDaoSession();
        punchDao = session.getPunchEntityDao();
    }



    /**
     * Reads the status code for one punch type from today's row, or Pending when there is none;
     * greenDAO's unique() throws if more than one row matches.
     */
    public int getPunchStatus(int type) {

        int status = PunchStatus.Pending.getCode();
        Long st_time = TimeUtils.getTodayStartMillis();
        QueryBuilder<ProgressRecord> querybuilder = punchDao.queryBuilder();
        querybuilder.where(PunchEntityDao.Properties.PunchTime.ge(st_time), PunchEntityDao.Properties.PunchType.eq(type));
        ProgressRecord record = querybuilder.unique();

        if (null != record) {
            status = record.getLevel();

        }


        return status;
    }

    /**
     * 打卡
     */
    public void punch(UserRepository.LoadingIndicator loading, final int day, int status, final PunchCallback callback) {
        // Status values other than canPunch and canMakeUpCard keep coins at 0 and target at
        // Pending, so the server is asked for a zero-coin change.
        int coins = 0;
        int target = PunchStatus.Pending.getCode();
        if (status == PunchStatus.canPunch.getCode()) {
            coins = DailyPunchTask.punchRewardCoins(day);
            target = PunchStatus.completed.getCode();
        }
        if (status == PunchStatus.canMakeUpCard.getCode()) {
            coins = DailyPunchTask.punchMakeUpCoins(day);
            target = PunchStatus.makeUpCard.getCode();
        }

        // Copied into a final local so the anonymous callback can read it.
        final int dest = target;
        UserRepository.submitPunch(loading, DailyPunchTask.taskKey(day), coins, 0, DailyPunchTask.punchTitle(day), new ApiCallback<CoinChangeResult>() {
            @Override
            public void onSuccess(CoinChangeResult result) {


                // The new row stores the day in count and the target status in level, which
                // getPunchStatus later returns; total holds the regular day reward in both
                // branches.
                ProgressRecord record = new ProgressRecord();
                record.setCount(day);
                record.setLevel(dest);
                record.setTime(DateUtils.currentMillis());
                record.setTotal(DailyPunchTask.punchRewardCoins(day));
                punchDao.insert(record);
                if (callback != null) {
                    callback.onResult(ResultCallback.defaultCode, "打卡成功!", result);
                }

            }

            @Override
            public void onError(final int code, final String msg) {

                // Only error codes -7 and -8 also write the row, so later status reads see it
                // done; any other error leaves the table unchanged.
                if (code == -7 || code == -8) {
                    ProgressRecord record = new ProgressRecord();
                    record.setCount(day);
                    record.setLevel(dest);
                    record.setTime(DateUtils.currentMillis());
                    record.setTotal(DailyPunchTask.punchRewardCoins(day));
                    punchDao.insert(record);
                }

                if (callback != null) {
                    // Every error, including -7 and -8, reports ResultCallback.counter with the
                    // server message and no result.
                    callback.onResult(ResultCallback.counter, msg, null);
                }

            }
        });

    }


    /**
     * 查询打卡
     */
    public List<ProgressRecord> getTodayPunches() {
        // Returns rows of every punch type made since the start of today, with no filter by type.
        Long st_time = TimeUtils.getTodayStartMillis();
        QueryBuilder<ProgressRecord> querybuilder = punchDao.queryBuilder();
        querybuilder.where(PunchEntityDao.Properties.PunchTime.ge(st_time));
        return querybuilder.list();
    }

    public interface PunchCallback {
        void onResult(int code, String msg, CoinChangeResult result);
    }


}
