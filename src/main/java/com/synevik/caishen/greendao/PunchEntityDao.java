/*
 * Maps ProgressRecord objects to rows of the PUNCH_ENTITY table for greenDAO, in which every
 * column except the id is a NOT NULL integer. bindValues writes an entity into an insert
 * statement, readEntity builds a new ProgressRecord from a cursor row, and updateKeyAfterInsert
 * stores the generated id back in the entity. Properties ordinals, DDL order, bind indexes and
 * cursor offsets all share one column order.
 */
package com.synevik.caishen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.reward.ProgressRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PunchEntityDao extends AbstractDao<ProgressRecord, Long> {
    public static final String TABLENAME = "PUNCH_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PunchType = new Property(1, int.class, "punchType", false, "PUNCH_TYPE");
        /**
         * PUNCH_TIME is declared long, unlike the int columns, and is bound and read as a full
         * 64-bit value.
         */
        public static final Property PunchTime = new Property(2, long.class, "punchTime", false, "PUNCH_TIME");
        public static final Property PunchStatus = new Property(3, int.class, "punchStatus", false, "PUNCH_STATUS");
        public static final Property PunchAward = new Property(4, int.class, "punchAward", false, "PUNCH_AWARD");
    }

    public PunchEntityDao(DaoConfig config, TtskDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only _id accepts NULL. Passing ifNotExists true adds IF NOT EXISTS, which makes repeated
        // calls harmless.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PUNCH_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                // 0: id
                "\"PUNCH_TYPE\" INTEGER NOT NULL ," + // 1: punchType
                "\"PUNCH_TIME\" INTEGER NOT NULL ," + // 2: punchTime
                "\"PUNCH_STATUS\" INTEGER NOT NULL ," + // 3: punchStatus
                "\"PUNCH_AWARD\" INTEGER NOT NULL );"); // 4: punchAward
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUNCH_ENTITY\"");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProgressRecord entity) {
        // Clearing leaves the id NULL when the entity has none, so SQLite generates it instead of
        // reusing an id bound earlier on this statement.
        stmt.clearBindings();

        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // PUNCH_TYPE comes from getCount, PUNCH_TIME from getTime, PUNCH_STATUS from getLevel and
        // PUNCH_AWARD from getTotal. All four are NOT NULL and bound unconditionally.
        stmt.bindLong(2, entity.getCount());
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getTotal());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProgressRecord entity) {
        // Must bind exactly as the SQLiteStatement overload above does.
        stmt.clearBindings();

        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCount());
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getTotal());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProgressRecord readEntity(Cursor cursor, int offset) {
        // Only the id is checked for NULL; the remaining columns are NOT NULL. With offset 0,
        // PUNCH_AWARD is read from column 4.
        ProgressRecord entity = new ProgressRecord(

                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id

                cursor.getInt(offset + 1), // punchType

                cursor.getLong(offset + 2), // punchTime

                cursor.getInt(offset + 3), // punchStatus

                cursor.getInt(offset + 4) // punchAward

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProgressRecord entity, int offset) {
    }

    @Override
    public final Long updateKeyAfterInsert(ProgressRecord entity, long rowId) {
        // Assigns the row id generated by the insert to the entity so later code sees its database
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProgressRecord entity) {

        return null;
    }

    @Override
    public boolean hasKey(ProgressRecord entity) {

        return false;
    }

    @Override
    public boolean isEntityUpdateable() {
        return false;
    }

}
