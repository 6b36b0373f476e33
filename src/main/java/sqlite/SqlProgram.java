package sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * A compiled statement arguments are bound to.
 */
public interface SqlProgram extends SupportSQLiteProgram {
}
