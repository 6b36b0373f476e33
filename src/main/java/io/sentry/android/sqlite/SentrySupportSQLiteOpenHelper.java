package io.sentry.android.sqlite;

/**
 * Wraps a database open helper so its queries are traced; a helper already wrapped is returned
 * as it is.
 */
public final class SentrySupportSQLiteOpenHelper implements h0.d_2 {
    private final h0.d_2 delegate;

    private SentrySupportSQLiteOpenHelper(h0.d_2 delegate) {
        this.delegate = delegate;
    }

    public static h0.d_2 create(h0.d_2 delegate) {
        return delegate instanceof SentrySupportSQLiteOpenHelper ? delegate : new SentrySupportSQLiteOpenHelper(delegate);
    }
}
