/*
 * Stores coin changes as signed rows through the DAO session from DaoManager and derives the
 * balance by summing them. The singleton fetches its DAO once in the constructor. addCoin inserts
 * one row dated by NetworkTime, then logs and tracks the change; getTotalCoin sums the AMOUNT of
 * every row.
 */
package app.reward;

import android.content.Context;
import android.database.Cursor;

import com.synevik.caishen.App;
import com.synevik.caishen.greendao.CoinEntityDao;
import com.synevik.caishen.greendao.TtskDaoSession;

import java.util.HashMap;

//福币管理器
public class CoinRecordManager {
    public TtskDaoSession daoSession;
    public CoinEntityDao coinDao;
    public volatile static CoinRecordManager instance;
    public static CoinRecordManager getInstance() {
        // Double-checked locking on the volatile field: the outer check skips the lock once the
        // instance exists, and the inner check stops two threads that both passed the outer check
        // from each creating one.
        if (instance == null) {
            synchronized (CoinRecordManager.class) {
                if (instance == null) {
                    instance = new CoinRecordManager();
                }
            }
        }
        return instance;
    }
    public CoinRecordManager(){
        daoSession = DaoManager.getInstance().getDaoSession();
        coinDao = daoSession.getCoinEntityDao();
    }
    public void addCoin(int amount,String fromTask,String type){
        RewardRecord record = new RewardRecord();
        record.amount = amount;
        record.date = NetworkTime.getNetworkDateString();
        record.fromTask = fromTask;
        record.desc = type;
        coinDao.insert(record);
        HashMap<String, String> params = new HashMap<>();
        params.put("fromTask",fromTask);
        params.put("desc",type);
        Context context =  App.getInstance();
        // Positive amounts log as acquired; others log as used with the sign flipped, e.g. -30
        // logs "30", and 0 also takes the used branch as "0".
        if(amount>0){
            EventLogger.logCoinAcquired(context,fromTask,""+amount,fromTask);
        }else{
            EventLogger.logCoinUsed(context,fromTask,""+(-amount),fromTask);
        }
        Analytics.trackEvent(context,"get_total_coin", params, amount);
    }
    public int getTotalCoin() {
        int gemTotal = 0;
        Cursor cursor = null;
        try {
            // Spends stored as negative rows lower the sum, e.g. rows 100, 50 and -30 give 120;
            // any exception leaves 0, and the cursor is closed in finally either way.
            cursor = coinDao.getDatabase().rawQuery("select sum(AMOUNT) as allCoin from COIN_ENTITY",new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                gemTotal = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return gemTotal;
    }
}
