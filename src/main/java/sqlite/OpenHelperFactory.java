/*
 * One method that turns a SupportSQLiteOpenHelper.Configuration into this package's OpenHelper.
 */
package sqlite;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Makes the open helper of a database from its configuration.
 */
public interface OpenHelperFactory {
    OpenHelper create(SupportSQLiteOpenHelper.Configuration configuration);
}
