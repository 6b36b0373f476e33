/*
 * A Room insertion adapter: it binds a Preference to the prepared insert, key first and value
 * second, and writes SQL NULL for either one when it is null.
 */
package app.dispatch;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a Preference row, replacing the row with the same key.
 */
public final class PreferenceAdapter extends EntityInsertionAdapter<Preference> {
    /**
     * kind names the table the adapter writes; 1 is Preference, the only one.
     */
    public PreferenceAdapter(RoomDatabase database, int kind) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The column order here sets the bind indexes: 1 is key and 2 is long_value. With OR
        // REPLACE, saving key k with 5 and then with 7 leaves one row holding 7.
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Preference preference) {
        if (preference.key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, preference.key);
        }
        if (preference.value == null) {
            statement.bindNull(2);
        } else {
            // Unboxed only after the null check above, so a missing value never throws.
            statement.bindLong(2, preference.value);
        }
    }
}
