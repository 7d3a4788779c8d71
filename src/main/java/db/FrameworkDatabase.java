package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.io.IOException;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A database adapter around the framework {@link SQLiteDatabase}.
 */
public class FrameworkDatabase implements SupportSQLiteDatabase {
    // Delegate
    public final SQLiteDatabase database;

    public FrameworkDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public Cursor query(String sql) {
        // A plain SQL string carries no bind arguments, hence the null array.
        return query(new SimpleSQLiteQuery(sql, null));
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        return database
                .rawQueryWithFactory(
                        new SQLiteDatabase.CursorFactory() {
                            @Override
                            public Cursor newCursor(
                                    SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery,
                                    String editTable,
                                    SQLiteQuery sqLiteQuery) {
                                // Arguments are bound inside the cursor factory because the
                                // SQLiteQuery only exists once the framework compiles the
                                // statement; the raw query therefore gets no selection args of its
                                // own.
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

    /**
     * Shared empty argument array, since all arguments are bound through the factory.
     */
    public static final String[] NO_ARGS = new String[0];
}
