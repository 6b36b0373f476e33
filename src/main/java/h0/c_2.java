package h0;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Makes the open helper of a database from its configuration.
 */
public interface c_2 {
    d_2 d(SupportSQLiteOpenHelper.Configuration configuration);
}
