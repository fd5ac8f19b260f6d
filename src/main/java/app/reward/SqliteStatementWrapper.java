/*
 * Forwards greenDAO statement calls to a wrapped SQLiteStatement, which
 * SqliteDbWrapper.compileStatement creates. Bind indexes are 1-based, as in SQLite, and bindings
 * persist across executions until clearBindings is called.
 */
package app.reward;

import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.StandardDatabaseStatement;

public class SqliteStatementWrapper extends StandardDatabaseStatement {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public void execute() {
        statement.execute();
    }

    /**
     * Returns the new row id, or -1 on failure, as SQLiteStatement does.
     */
    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    /**
     * After close the statement must not be used again.
     */
    @Override
    public void close() {
        statement.close();
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public Object getRawStatement() {
        return statement;
    }
}
