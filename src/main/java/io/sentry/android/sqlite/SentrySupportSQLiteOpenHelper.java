/*
 * Guards against double wrapping: create wraps the given helper unless that helper already is one
 * of these wrappers.
 */
package io.sentry.android.sqlite;

import sqlite.OpenHelper;

/**
 * Wraps a database open helper so its queries are traced; a helper already wrapped is returned
 * as it is.
 */
public final class SentrySupportSQLiteOpenHelper implements OpenHelper {
    private final OpenHelper delegate;

    /**
     * Private, so create is the only way to build one and its check cannot be skipped.
     */
    private SentrySupportSQLiteOpenHelper(OpenHelper delegate) {
        this.delegate = delegate;
    }

    public static OpenHelper create(OpenHelper delegate) {
        // Only this exact class counts as already wrapped; any other OpenHelper is always wrapped.
        return delegate instanceof SentrySupportSQLiteOpenHelper ? delegate : new SentrySupportSQLiteOpenHelper(delegate);
    }
}
