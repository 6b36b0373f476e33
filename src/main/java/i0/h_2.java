package i0;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The open helper of a database file, kept in the no-backup directory when asked.
 */
public final class h_2 implements h0.d_2 {
    public final Context i_2;
    public final String j;
    public final SupportSQLiteOpenHelper.Callback k;
    public final boolean l;
    public final boolean m;
    /** Whether the helper made from this logs ahead of writes. */
    public boolean o;

    public h_2(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.i_2 = context;
        this.j = name;
        this.k = callback;
        this.l = useNoBackupDirectory;
        this.m = allowDataLossOnRecovery;
    }
}
