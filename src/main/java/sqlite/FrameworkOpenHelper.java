/*
 * Carries the settings for opening one database file: the context, the file name, the
 * SupportSQLiteOpenHelper callback and two flags, all fixed at construction. Only
 * writeAheadLoggingEnabled can change, and it stays false until a caller sets it.
 */
package sqlite;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The open helper of a database file, kept in the no-backup directory when asked.
 */
public final class FrameworkOpenHelper implements OpenHelper {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final boolean useNoBackupDirectory;
    public final boolean allowDataLossOnRecovery;
    /** Whether the helper made from this logs ahead of writes. */
    public boolean writeAheadLoggingEnabled;

    /**
     * Only stores its arguments; no file is created or opened here.
     */
    public FrameworkOpenHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }
}
