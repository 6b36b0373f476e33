package guards;

/**
 * Argument checks.
 */
public final class Guard {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
