/*
 * Creates, drops and registers the four greenDAO tables of schema version 1, and opens sessions
 * over them. The constructor registers each DAO class so the inherited daoConfigMap holds one
 * config per table. newSession hands that map to TtskDaoSession, which builds the DAOs. The
 * OpenHelper subclass creates every table when Android first creates the database file.
 */
package com.synevik.caishen.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.reward.SqliteDbWrapper;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class TtskDaoMaster extends AbstractDaoMaster {
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Passes schema version 1 to Android's open helper, which calls onCreate only when the
            // database file is new.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false omits IF NOT EXISTS: on a freshly created database none of the tables exist
            // yet.
            TtskDaoMaster.onCreateAllTables(db, false);
        }
    }

    public static void onDropAllTables(Database db, boolean ifExists) {
        TurntableAwardRecordDao.dropTable(db, ifExists);
        PunchEntityDao.dropTable(db, ifExists);
        CoinEntityDao.dropTable(db, ifExists);
        PushInfoEntityDao.dropTable(db, ifExists);
    }

    public static void onCreateAllTables(Database db, boolean ifNotExists) {
        TurntableAwardRecordDao.createTable(db, ifNotExists);
        PunchEntityDao.createTable(db, ifNotExists);
        CoinEntityDao.createTable(db, ifNotExists);
        PushInfoEntityDao.createTable(db, ifNotExists);
    }

    public TtskDaoMaster(SQLiteDatabase db) {
        // Wraps the Android SQLiteDatabase into the Database type that the other constructor
        // expects.
        this(new SqliteDbWrapper((db)));
    }

    public TtskDaoMaster(Database db) {
        super(db, 1);

        // Each registration adds a DaoConfig to daoConfigMap. TtskDaoSession looks up all four, so
        // a DAO missing here makes session creation fail.
        registerDaoClass(TurntableAwardRecordDao.class);
        registerDaoClass(PunchEntityDao.class);
        registerDaoClass(CoinEntityDao.class);
        registerDaoClass(PushInfoEntityDao.class);
    }

    @Override
    public TtskDaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same key twice in one session
        // returns the same object.
        return new TtskDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public TtskDaoSession newSession(IdentityScopeType type) {
        return new TtskDaoSession(db, type, daoConfigMap);
    }

}
