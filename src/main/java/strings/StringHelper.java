/*
 * A static helper that writes into the builder the caller passes in, so that builder changes.
 */
package strings;

/**
 * String building helpers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** Appends value and then suffix to builder and returns the whole text. */
    public static String build(StringBuilder builder, String value, String suffix) {
        // Example: builder "a", value "b" and suffix "c" return "abc", and the builder is left
        // holding "abc".
        return builder.append(value).append(suffix).toString();
    }
}
