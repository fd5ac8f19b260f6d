/*
 * Maps RewardRecord objects to rows of the COIN_ENTITY SQLite table through greenDAO. createTable
 * and dropTable run the table's DDL. The two bindValues overloads copy an entity into the
 * positional parameters of an insert, and readKey and readEntity rebuild a key or a new
 * RewardRecord from a cursor row. The Properties ordinals, the DDL column order, the 1-based bind
 * indexes and the cursor offsets all describe the same column positions, so they must change
 * together.
 */
package com.synevik.caishen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.reward.RewardRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CoinEntityDao extends AbstractDao<RewardRecord, Long> {
    public static final String TABLENAME = "COIN_ENTITY";

    /**
     * Each ordinal equals a column position: ordinal 3 (AMOUNT) is bind index 4 and cursor column
     * offset + 3.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property FromTask = new Property(1, String.class, "fromTask", false, "FROM_TASK");
        public static final Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public static final Property Amount = new Property(3, Integer.TYPE, "amount", false, "AMOUNT");
        public static final Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
    }

    public CoinEntityDao(DaoConfig config, TtskDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so a call on an existing
        // table does nothing. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"COIN_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                // 0: id
                "\"FROM_TASK\" TEXT," + // 1: fromTask
                "\"DESC\" TEXT," + // 2: desc
                "\"AMOUNT\" INTEGER NOT NULL ," + // 3: amount
                "\"CREATE_TIME\" TEXT);"); // 4: createTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COIN_ENTITY\"");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RewardRecord entity) {
        // Clearing sets every parameter to NULL. A null field is then stored as NULL instead of a
        // value left from an earlier bind of the same statement, and an unbound id lets SQLite
        // assign a new one.
        stmt.clearBindings();

        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // FROM_TASK is filled from getName, DESC from getType, AMOUNT from getState and
        // CREATE_TIME from getMessage.
        java.lang.String fromTask = entity.getName();
        if (fromTask != null) {
            stmt.bindString(2, fromTask);
        }

        java.lang.String desc = entity.getType();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        // AMOUNT is NOT NULL in the schema, so it is bound with no null check.
        stmt.bindLong(4, entity.getState());

        java.lang.String createTime = entity.getMessage();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RewardRecord entity) {
        // Binds exactly as the SQLiteStatement overload does, but through greenDAO's
        // DatabaseStatement wrapper; the two must stay identical.
        stmt.clearBindings();

        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.lang.String fromTask = entity.getName();
        if (fromTask != null) {
            stmt.bindString(2, fromTask);
        }

        java.lang.String desc = entity.getType();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        stmt.bindLong(4, entity.getState());

        java.lang.String createTime = entity.getMessage();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin. The isNull check is needed
        // because getLong cannot return null for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RewardRecord readEntity(Cursor cursor, int offset) {
        // Values are passed in column order. AMOUNT skips the null check because the schema
        // forbids NULL there; with offset 2 it is read from column 5.
        RewardRecord entity = new RewardRecord(

                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id

                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromTask

                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc

                cursor.getInt(offset + 3), // amount

                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTime

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RewardRecord entity, int offset) {
    }

    @Override
    public final Long updateKeyAfterInsert(RewardRecord entity, long rowId) {
        // Stores the row id that SQLite assigned on insert in the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RewardRecord entity) {

        return null;
    }

    @Override
    public boolean hasKey(RewardRecord entity) {

        return false;
    }

    @Override
    public boolean isEntityUpdateable() {
        return false;
    }

}
