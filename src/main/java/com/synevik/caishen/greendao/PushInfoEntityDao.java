/*
 * Maps ExchangeRecord objects to rows of the PUSH_INFO_ENTITY table for greenDAO. It has four
 * nullable text columns and one boolean stored as an integer. bindValues writes an entity into an
 * insert statement, readEntity rebuilds a new ExchangeRecord from a cursor row, and
 * updateKeyAfterInsert copies the generated id back. Properties ordinals, the DDL column order,
 * the 1-based bind indexes and the cursor offsets must stay aligned.
 */
package com.synevik.caishen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.reward.ExchangeRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushInfoEntityDao extends AbstractDao<ExchangeRecord, Long> {
    public static final String TABLENAME = "PUSH_INFO_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public static final Property Start_time = new Property(2, String.class, "start_time", false, "START_TIME");
        public static final Property End_time = new Property(3, String.class, "end_time", false, "END_TIME");
        public static final Property Time = new Property(4, String.class, "time", false, "TIME");
        /**
         * A boolean property, stored in SQLite as an INTEGER holding 1 or 0.
         */
        public static final Property IsShow = new Property(5, boolean.class, "isShow", false, "IS_SHOW");
    }

    public PushInfoEntityDao(DaoConfig config, TtskDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // SQLite has no boolean type, so IS_SHOW is an INTEGER NOT NULL. The text columns allow
        // NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PUSH_INFO_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"START_TIME\" TEXT," + // 2: start_time
                "\"END_TIME\" TEXT," + // 3: end_time
                "\"TIME\" TEXT," + // 4: time
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 5: isShow
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_INFO_ENTITY\"");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ExchangeRecord entity) {
        // Clearing resets every parameter to NULL, so each skipped null string below is stored as
        // NULL and not as a leftover value.
        stmt.clearBindings();

        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // CONTENT is filled from getTitle, START_TIME from getCode, END_TIME from getDescription
        // and TIME from getStatus.
        java.lang.String content = entity.getTitle();
        if (content != null) {
            stmt.bindString(2, content);
        }

        java.lang.String start_time = entity.getCode();
        if (start_time != null) {
            stmt.bindString(3, start_time);
        }

        java.lang.String end_time = entity.getDescription();
        if (end_time != null) {
            stmt.bindString(4, end_time);
        }

        java.lang.String time = entity.getStatus();
        if (time != null) {
            stmt.bindString(5, time);
        }
        // isEnabled is stored as 1 for true and 0 for false, which satisfies the NOT NULL
        // constraint.
        stmt.bindLong(6, entity.isEnabled() ? 1L : 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ExchangeRecord entity) {
        // Same binding order and null handling as the SQLiteStatement overload; the two must be
        // edited together.
        stmt.clearBindings();

        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.lang.String content = entity.getTitle();
        if (content != null) {
            stmt.bindString(2, content);
        }

        java.lang.String start_time = entity.getCode();
        if (start_time != null) {
            stmt.bindString(3, start_time);
        }

        java.lang.String end_time = entity.getDescription();
        if (end_time != null) {
            stmt.bindString(4, end_time);
        }

        java.lang.String time = entity.getStatus();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.isEnabled() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's block, returning null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExchangeRecord readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order starting at offset, and each text column that is
        // NULL becomes null.
        ExchangeRecord entity = new ExchangeRecord(

                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id

                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content

                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // start_time

                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // end_time

                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time

                cursor.getShort(offset + 5) != 0 // isShow

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExchangeRecord entity, int offset) {
    }

    @Override
    public final Long updateKeyAfterInsert(ExchangeRecord entity, long rowId) {
        // Puts the row id from the insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExchangeRecord entity) {

        return null;
    }

    @Override
    public boolean hasKey(ExchangeRecord entity) {

        return false;
    }

    @Override
    public boolean isEntityUpdateable() {
        return false;
    }

}
