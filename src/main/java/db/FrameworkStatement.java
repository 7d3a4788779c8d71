package db;

import android.database.sqlite.SQLiteStatement;

/**
 * Keeps the statement typed as SQLiteStatement next to the program reference held by the
 * superclass.
 */
public class FrameworkStatement extends FrameworkProgram {

    // Delegate
    public final SQLiteStatement statement;

    public FrameworkStatement(final SQLiteStatement stmt) {
        super(stmt);
        this.statement = stmt;
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
