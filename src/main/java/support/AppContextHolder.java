/*
 * Both the static instance and its context field stay null until some code assigns them.
 */
package support;

import android.content.Context;

/**
 * Holds the application context for code that has no other way to reach it.
 */
public final class AppContextHolder {
    public static AppContextHolder instance;

    public Context context;
}
