/*
 * Small helpers for closing streams where a failed close should not stop the caller.
 */
package ioutil;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtils {
    /**
     * Closes c, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // Only IOException is swallowed; runtime exceptions thrown by close still
                // propagate.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
