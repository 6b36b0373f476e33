/*
 * Pairs the text of a statement with a way to bind its arguments to a program.
 */
package sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * An SQL query with its arguments.
 */
public interface SqlQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram args);
}
