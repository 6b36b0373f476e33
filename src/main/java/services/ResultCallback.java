/*
 * A Binder subclass that holds an int kind and a ResultSource, both set at construction and never
 * reassigned.
 */
package services;

import android.os.Binder;

import completion.ResultSource;

/**
 * A binder a remote service calls back with the result for a source.
 */
public class ResultCallback extends Binder {
    private final int kind;
    private final ResultSource source;

    public ResultCallback(int kind, ResultSource source) {
        this.kind = kind;
        this.source = source;
    }
}
