/*
 * Adapts a framework SQLiteDatabase to the androidx SupportSQLiteDatabase interface. Most methods
 * forward straight to the wrapped database. Queries pass the SQL with no arguments, and the
 * SupportSQLiteQuery binds its own values once the cursor factory receives the compiled program.
 * Update and delete build their SQL text here and run it through a compiled FrameworkStatement,
 * while insert forwards to insertWithOnConflict.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A database adapter around the framework {@link SQLiteDatabase}.
 */
public class FrameworkDatabase implements SupportSQLiteDatabase {
    // Delegate
    public final SQLiteDatabase database;

    /**
     * Keeps the given database as the single delegate, so close() closes that same instance.
     */
    public FrameworkDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public Cursor query(String sql) {
        // Wraps the text in a SimpleSQLiteQuery with no arguments so it takes the same binding
        // path as query(SupportSQLiteQuery).
        return query(new SimpleSQLiteQuery(sql, null));
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        // Passes NO_ARGS so the framework binds nothing itself; newCursor runs after the SQL is
        // compiled into an SQLiteQuery and before the cursor reads rows, which is when the
        // arguments get bound.
        return database
                .rawQueryWithFactory(
                        new SQLiteDatabase.CursorFactory() {
                            @Override
                            public Cursor newCursor(
                                    SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery,
                                    String editTable,
                                    SQLiteQuery sqLiteQuery) {
                                // Binds the query's arguments by index through FrameworkProgram,
                                // keeping their types (long, double, blob, null) instead of
                                // turning them into strings as the selectionArgs path does.
                                query.bindTo(new FrameworkProgram(sqLiteQuery));
                                return new SQLiteCursor(masterQuery, editTable, sqLiteQuery);
                            }
                        },
                        query.getSql(),
                        NO_ARGS,
                        null);
    }

    @Override
    public void close() throws IOException {
        database.close();
    }

    @Override
    public Cursor query(String sql, Object[] bindArgs) { return query(new SimpleSQLiteQuery(sql, bindArgs)); }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        // Same factory-binding scheme as the overload above, with the signal handed to the
        // framework so the query can be cancelled.
        return database.rawQueryWithFactory((db, masterQuery, editTable, sqLiteQuery) -> {
            query.bindTo(new FrameworkProgram(sqLiteQuery));
            return new SQLiteCursor(masterQuery, editTable, sqLiteQuery);
        }, query.getSql(), NO_ARGS, null, cancellationSignal);
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) { return new FrameworkStatement(database.compileStatement(sql)); }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        // Passes null as the nullColumnHack; the framework returns the new row ID, or -1 when the
        // insert fails.
        return database.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        // A null or empty whereClause adds no WHERE, so every row of the table is deleted.
        return executeUpdateDelete("DELETE FROM " + table + where(whereClause), whereArgs);
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        // conflictAlgorithm indexes CONFLICT_VALUES directly, so it must be 0 to 5: 5 gives
        // "UPDATE OR REPLACE t SET ", and any other value throws ArrayIndexOutOfBoundsException.
        StringBuilder sql = new StringBuilder("UPDATE ").append(CONFLICT_VALUES[conflictAlgorithm]).append(table).append(" SET ");
        int count = values.size();
        // Column values fill the first slots and where arguments follow, matching the order of the
        // ? placeholders in SET and then WHERE.
        Object[] bindArgs = new Object[count + (whereArgs == null ? 0 : whereArgs.length)];
        int i = 0;
        // Names and values come from the same keySet pass, so each ? lines up with its value:
        // {a=1, b=2} with whereClause "id=?" and whereArgs {7} gives "SET a=?,b=? WHERE id=?" and
        // bindArgs [1, 2, 7].
        for (String column : values.keySet()) {
            sql.append(i > 0 ? "," : "").append(column).append("=?");
            bindArgs[i++] = values.get(column);
        }
        if (whereArgs != null) {
            System.arraycopy(whereArgs, 0, bindArgs, count, whereArgs.length);
        }
        return executeUpdateDelete(sql + where(whereClause), bindArgs);
    }

    private static String where(String whereClause) {
        return whereClause == null || whereClause.isEmpty() ? "" : " WHERE " + whereClause;
    }

    /**
     * Compiles the SQL, binds each argument by its runtime type at 1-based positions via
     * SimpleSQLiteQuery.bind, and returns the count of rows changed.
     */
    private int executeUpdateDelete(String sql, Object[] bindArgs) {
        SupportSQLiteStatement statement = compileStatement(sql);
        SimpleSQLiteQuery.bind(statement, bindArgs);
        return statement.executeUpdateDelete();
    }

    /**
     * Index order matches the SQLiteDatabase constants CONFLICT_NONE (0) through CONFLICT_REPLACE
     * (5); each entry keeps a trailing space so the table name can follow.
     */
    private static final String[] CONFLICT_VALUES = {"", "OR ROLLBACK ", "OR ABORT ", "OR FAIL ", "OR IGNORE ", "OR REPLACE "};

    @Override
    public void beginTransaction() { database.beginTransaction(); }

    @Override
    public void beginTransactionNonExclusive() { database.beginTransactionNonExclusive(); }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener listener) { database.beginTransactionWithListener(listener); }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) { database.beginTransactionWithListenerNonExclusive(listener); }

    @Override
    public void endTransaction() { database.endTransaction(); }

    @Override
    public void setTransactionSuccessful() { database.setTransactionSuccessful(); }

    @Override
    public boolean inTransaction() { return database.inTransaction(); }

    @Override
    public boolean isDbLockedByCurrentThread() { return database.isDbLockedByCurrentThread(); }

    @Override
    public boolean yieldIfContendedSafely() { return database.yieldIfContendedSafely(); }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) { return database.yieldIfContendedSafely(sleepAfterYieldDelay); }

    @Override
    public int getVersion() { return database.getVersion(); }

    @Override
    public void setVersion(int version) { database.setVersion(version); }

    @Override
    public long getMaximumSize() { return database.getMaximumSize(); }

    @Override
    public long setMaximumSize(long numBytes) { return database.setMaximumSize(numBytes); }

    @Override
    public long getPageSize() { return database.getPageSize(); }

    @Override
    public void setPageSize(long numBytes) { database.setPageSize(numBytes); }

    @Override
    public void execSQL(String sql) { database.execSQL(sql); }

    @Override
    public void execSQL(String sql, Object[] bindArgs) { database.execSQL(sql, bindArgs); }

    @Override
    public boolean isReadOnly() { return database.isReadOnly(); }

    @Override
    public boolean isOpen() { return database.isOpen(); }

    @Override
    public boolean needUpgrade(int newVersion) { return database.needUpgrade(newVersion); }

    @Override
    public void setLocale(Locale locale) { database.setLocale(locale); }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) { database.setMaxSqlCacheSize(cacheSize); }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) { database.setForeignKeyConstraintsEnabled(enable); }

    @Override
    public boolean enableWriteAheadLogging() { return database.enableWriteAheadLogging(); }

    @Override
    public void disableWriteAheadLogging() { database.disableWriteAheadLogging(); }

    @Override
    public boolean isWriteAheadLoggingEnabled() { return database.isWriteAheadLoggingEnabled(); }

    @Override
    public List<Pair<String, String>> getAttachedDbs() { return database.getAttachedDbs(); }

    @Override
    public boolean isDatabaseIntegrityOk() { return database.isDatabaseIntegrityOk(); }

    /**
     * Shared empty array for rawQueryWithFactory, because the arguments are bound inside the
     * cursor factory instead.
     */
    public static final String[] NO_ARGS = new String[0];
}
