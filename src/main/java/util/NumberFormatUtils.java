package util;

import java.util.List;

/**
 * Small list helpers.
 */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    /** The element n places from the end: 1 gives the last one. */
    public static Object getFromEnd(List<?> list, int n) {
        return list.get(list.size() - n);
    }
}
