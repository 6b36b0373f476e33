/*
 * One shared executor whose execute posts each Runnable to a main-looper Handler; the private
 * constructor blocks instances from outside.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor task listeners are told on: the main thread.
 */
public final class Executors {
    public static final Executor executor = new Handler(Looper.getMainLooper())::post;

    private Executors() {
    }
}
