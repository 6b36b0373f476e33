package sqlbind;

import androidx.sqlite.db.SimpleSQLiteQuery;

import sqlite.SqlProgram;

/**
 * Binds query arguments by type; a null array binds nothing.
 */
public final class QueryBinder {
    public static void bind(SqlProgram program, Object[] args) {
        SimpleSQLiteQuery.bind(program, args);
    }
}
