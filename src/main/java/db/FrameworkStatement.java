/*
 * Extends FrameworkProgram so a compiled SQLiteStatement gets the bind methods, and forwards the
 * execute calls. The same object is kept as the superclass program and as statement.
 * FrameworkDatabase returns it from compileStatement and runs update and delete through it.
 */
package db;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public class FrameworkStatement extends FrameworkProgram implements SupportSQLiteStatement {

    // Delegate
    public final SQLiteStatement statement;

    public FrameworkStatement(final SQLiteStatement stmt) {
        super(stmt);
        this.statement = stmt;
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public void execute() { statement.execute(); }

    @Override
    public long executeInsert() { return statement.executeInsert(); }

    @Override
    public long simpleQueryForLong() { return statement.simpleQueryForLong(); }

    @Override
    public String simpleQueryForString() { return statement.simpleQueryForString(); }
}
