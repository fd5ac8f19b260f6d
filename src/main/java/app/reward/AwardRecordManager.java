/*
 * Lazily created singleton that reads and writes turntable award records through a greenDAO
 * session obtained from DaoManager. The daoSession field initializer runs before the constructor
 * body, which then takes the award record DAO from it.
 */
package app.reward;

import com.synevik.caishen.greendao.TtskDaoSession;
import com.synevik.caishen.greendao.TurntableAwardRecordDao;

import java.util.List;

public class AwardRecordManager {
    public TtskDaoSession daoSession = DaoManager.getInstance().getDaoSession();
    public TurntableAwardRecordDao awardRecordDao;

    public volatile static AwardRecordManager instance;

    public AwardRecordManager() {
        awardRecordDao = daoSession.getTurntableAwardRecordDao();
    }

    /**
     * Double-checked locking; instance is volatile, so a thread that sees it non-null also sees
     * the finished constructor.
     */
    public static AwardRecordManager getInstance() {
        if (instance == null) {
            synchronized (AwardRecordManager.class) {
                if (instance == null) {
                    instance = new AwardRecordManager();
                }
            }
        }
        return instance;
    }

    public List<TaskRecord> queryByActId(String actId) {
        // greenDAO appends this clause to its own SELECT and binds actId to the placeholder.
        List<TaskRecord> records = awardRecordDao.queryRaw("WHERE ACT_ID=?", actId);

        return records;
    }

    public void insertRecord(int type, int status, String title, int level, String description) {
        TaskRecord record = new TaskRecord();
        // The timestamp is the device clock at insert time.
        record.timestamp = System.currentTimeMillis();
        record.type = type;
        record.status = status;
        record.title = title;
        record.level = level;
        record.description = description;

        awardRecordDao.insert(record);
    }
}
