/*
 * Checks that FrameworkDatabase, FrameworkStatement and FrameworkProgram pass work through to an
 * Android SQLiteDatabase and SQLiteStatement under Robolectric. setUp builds table t with rows 1,
 * 2 and 3 on the raw database and wraps it, so each test can read and write the same rows through
 * either the wrapper or the raw handle. Results are read back through first.
 */
package db;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SimpleSQLiteQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkDatabaseTest {
    private SQLiteDatabase raw;
    private FrameworkDatabase db;

    @Before
    public void setUp() {
        raw = RuntimeEnvironment.getApplication().openOrCreateDatabase("t.db", 0, null);
        raw.execSQL("CREATE TABLE t(a INTEGER, b TEXT)");
        raw.execSQL("INSERT INTO t VALUES (1, 'one'), (2, 'two'), (3, 'three')");
        db = new FrameworkDatabase(raw);
    }

    /**
     * Fails the test on an empty result. Try-with-resources closes the cursor even when the
     * assertion throws, and only column 0 of the first row is read.
     */
    private static String first(Cursor cursor) {
        try (Cursor c = cursor) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void queriesTextAndBoundArguments() {
        assertEquals("one", first(db.query("SELECT b FROM t WHERE a=1")));
        assertEquals("two", first(db.query(new SimpleSQLiteQuery("SELECT b FROM t WHERE a=?", new Object[] {2}))));
        // Only the row a=3 matches both b='three' and a>2.5, so a String and a Double can both be
        // bound. getString gives the INTEGER back as "3".
        assertEquals("3", first(db.query("SELECT a FROM t WHERE b=? AND a>?", new Object[] {"three", 2.5})));
    }

    @Test
    public void statementsUpdateAndDeleteRows() {
        SQLiteStatement stmt = raw.compileStatement("DELETE FROM t WHERE a=1");
        assertEquals(1, new FrameworkStatement(stmt).executeUpdateDelete());
        ContentValues values = new ContentValues();
        values.put("b", "deux");
        assertEquals(1, db.update("t", SQLiteDatabase.CONFLICT_NONE, values, "a=?", new Object[] {2}));
        assertEquals("deux", first(db.query("SELECT b FROM t WHERE a=2")));
        assertEquals(1, db.delete("t", "b=?", new Object[] {"three"}));
        // One row went through the raw statement and one through delete, so only the updated row
        // a=2 is left and the count is 1.
        assertEquals("1", first(db.query("SELECT count(*) FROM t")));
    }

    @Test
    public void reportsPathAndCloses() throws Exception {
        assertEquals(raw.getPath(), db.getPath());
        SQLiteStatement stmt = raw.compileStatement("SELECT count(*) FROM t");
        new FrameworkProgram(stmt).close();
        // Once the program is closed, the statement it wrapped can no longer be used.
        assertThrows(IllegalStateException.class, stmt::simpleQueryForLong);
        db.close();
        assertFalse(raw.isOpen());
    }
}
