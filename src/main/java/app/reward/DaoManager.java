/*
 * Process-wide holder for the app's greenDAO database objects. The first getInstance call opens
 * the writable "WALKFUN_DB" database through WalkFunOpenHelper, wraps it in a DAO master and
 * creates a single session that all callers share afterwards.
 */
package app.reward;

import android.database.sqlite.SQLiteDatabase;

import com.synevik.caishen.App;
import com.synevik.caishen.greendao.TtskDaoMaster;
import com.synevik.caishen.greendao.TtskDaoSession;

public class DaoManager {

    public TtskDaoMaster daoMaster;
    public TtskDaoSession daoSession;
    public SQLiteDatabase database;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile DaoManager instance;

    public DaoManager() {
        // Needs App.getInstance() to be ready, and it opens the database on the calling thread, so
        // the first access does disk I/O.
        WalkFunOpenHelper walkFunOpenHelper = new WalkFunOpenHelper(App.getInstance().getApplicationContext(), "WALKFUN_DB", null);
        this.database = walkFunOpenHelper.getWritableDatabase();
        this.daoMaster = new TtskDaoMaster(database);
        this.daoSession = daoMaster.newSession();
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public TtskDaoSession getDaoSession() {
        return daoSession;
    }
}
