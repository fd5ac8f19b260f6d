/*
 * Adapts an Android SQLiteDatabase to greenDAO's Database interface by forwarding every override
 * to the wrapped instance. compileStatement links this class to SqliteStatementWrapper, so
 * statements greenDAO compiles through this database are wrapped by that class.
 */
package app.reward;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.DatabaseStatement;

public class SqliteDbWrapper extends StandardDatabase {
    public final SQLiteDatabase database;

    public SqliteDbWrapper(SQLiteDatabase database) {
        super(database);
        this.database = database;
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        database.execSQL(sql);
    }

    @Override
    public Cursor rawQuery(String sql, String[] bindArgs) {
        return database.rawQuery(sql, bindArgs);
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new SqliteStatementWrapper(database.compileStatement(sql));
    }

    /**
     * Transactions follow SQLiteDatabase rules: endTransaction commits only if
     * setTransactionSuccessful ran after beginTransaction, otherwise it rolls back.
     */
    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Returns the wrapped SQLiteDatabase itself for callers that need direct access.
     */
    @Override
    public Object getRawDatabase() {
        return database;
    }
}
