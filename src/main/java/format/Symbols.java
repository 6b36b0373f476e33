/*
 * Formats ints for display: for example, nameOf(-1) gives "-" and nameOf(7) gives "7".
 */
package format;

/**
 * Readable names for int values, with -1 shown as the empty mark.
 */
public final class Symbols {
    public static String nameOf(int value) {
        return value == -1 ? "-" : Integer.toString(value);
    }
}
