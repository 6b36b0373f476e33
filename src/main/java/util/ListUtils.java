/*
 * Static list helpers with no instances.
 */
package util;

import java.util.List;

/**
 * Small list helpers.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The element n places from the end: 1 gives the last one. */
    public static <T> T getFromEnd(List<T> list, int n) {
        // Example: [a, b, c] with n = 1 reads index 2 and gives c; n = 0, or n above the size,
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }
}
