package app.cloud.config.db;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class Database {

    /**
     * The xUtils database for the given settings; xUtils keeps one per database name.
     */
    public static DbManager getDbManager(Context context, DbManager.DaoConfig daoConfig) throws DbException {
        return x.getDb(daoConfig);
    }
}
