/*
 * Maps TaskRecord objects to rows of the TURNTABLE_AWARD_RECORD table for greenDAO. The table has
 * one nullable id, four NOT NULL integer columns and two nullable text columns. bindValues copies
 * an entity into an insert statement, readEntity builds a new TaskRecord from a cursor row, and
 * updateKeyAfterInsert writes the generated id back through setTaskId. Properties ordinals, the
 * DDL column order, the 1-based bind indexes and the cursor offsets all describe one column order.
 */
package com.synevik.caishen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.reward.TaskRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TurntableAwardRecordDao extends AbstractDao<TaskRecord, Long> {
    public static final String TABLENAME = "TURNTABLE_AWARD_RECORD";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DATELONG is declared long and is bound and read as a 64-bit value; the other numeric
         * properties are int.
         */
        public static final Property Datelong = new Property(1, long.class, "datelong", false, "DATELONG");
        public static final Property Days = new Property(2, int.class, "days", false, "DAYS");
        public static final Property Times = new Property(3, int.class, "times", false, "TIMES");
        public static final Property AwardsName = new Property(4, String.class, "awardsName", false, "AWARDS_NAME");
        public static final Property Type = new Property(5, int.class, "type", false, "TYPE");
        public static final Property ActId = new Property(6, String.class, "actId", false, "ACT_ID");
    }

    public TurntableAwardRecordDao(DaoConfig config, TtskDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Seven columns in ordinal order. IF NOT EXISTS is added only when ifNotExists is true,
        // and AUTOINCREMENT prevents the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TURNTABLE_AWARD_RECORD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                // 0: id
                "\"DATELONG\" INTEGER NOT NULL ," + // 1: datelong
                "\"DAYS\" INTEGER NOT NULL ," + // 2: days
                "\"TIMES\" INTEGER NOT NULL ," + // 3: times
                "\"AWARDS_NAME\" TEXT," + // 4: awardsName
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"ACT_ID\" TEXT);"); // 6: actId
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TURNTABLE_AWARD_RECORD\"");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TaskRecord entity) {
        // After clearing, any field skipped because it is null is stored as NULL. Without it, a
        // value bound earlier on the same statement would remain.
        stmt.clearBindings();

        // The primary key is read from getTaskId; when it is null the id stays unbound and SQLite
        // assigns one.
        java.lang.Long id = entity.getTaskId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // DATELONG comes from getTimestamp, DAYS from getType, TIMES from getStatus, AWARDS_NAME
        // from getTitle, TYPE from getLevel and ACT_ID from getDescription.
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getStatus());

        java.lang.String awardsName = entity.getTitle();
        if (awardsName != null) {
            stmt.bindString(5, awardsName);
        }
        // TYPE is NOT NULL, so it is bound even when zero. The surrounding string columns are
        // bound only when non-null.
        stmt.bindLong(6, entity.getLevel());

        java.lang.String actId = entity.getDescription();
        if (actId != null) {
            stmt.bindString(7, actId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TaskRecord entity) {
        // Mirrors the SQLiteStatement overload binding for binding; the two must stay the same.
        stmt.clearBindings();

        java.lang.Long id = entity.getTaskId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getStatus());

        java.lang.String awardsName = entity.getTitle();
        if (awardsName != null) {
            stmt.bindString(5, awardsName);
        }
        stmt.bindLong(6, entity.getLevel());

        java.lang.String actId = entity.getDescription();
        if (actId != null) {
            stmt.bindString(7, actId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the id from the first column at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TaskRecord readEntity(Cursor cursor, int offset) {
        // Reads the columns in DDL order from offset onward and checks for NULL only on the
        // nullable ones. With offset 0, ACT_ID is column 6.
        TaskRecord entity = new TaskRecord(

                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id

                cursor.getLong(offset + 1), // datelong

                cursor.getInt(offset + 2), // days

                cursor.getInt(offset + 3), // times

                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // awardsName

                cursor.getInt(offset + 5), // type

                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // actId

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskRecord entity, int offset) {
    }

    @Override
    public final Long updateKeyAfterInsert(TaskRecord entity, long rowId) {
        // Stores the inserted row id through setTaskId, the same field that bindValues reads with
        // getTaskId, and returns it.
        entity.setTaskId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskRecord entity) {

        return null;
    }

    @Override
    public boolean hasKey(TaskRecord entity) {

        return false;
    }

    @Override
    public boolean isEntityUpdateable() {
        return false;
    }

}
