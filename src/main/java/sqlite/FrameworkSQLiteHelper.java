/*
 * Extends SQLiteOpenHelper with a fixed version of 1 and a null cursor factory, so the default
 * cursors are used.
 */
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The framework open helper a FrameworkOpenHelper makes. The callback gives no schema steps here, so
 * the database stays at version 1 and creating or upgrading runs nothing.
 */
public final class FrameworkSQLiteHelper extends SQLiteOpenHelper {

    public FrameworkSQLiteHelper(Context context, String name, DatabaseRef dbRef, SupportSQLiteOpenHelper.Callback callback, boolean allowDataLossOnRecovery) {
        // dbRef, callback and allowDataLossOnRecovery are not passed on; only the context and the
        // name reach the superclass.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
