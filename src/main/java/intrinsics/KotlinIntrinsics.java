/*
 * Runtime helpers for parameter null checks and null-aware equality.
 */
package intrinsics;

/**
 * Null checks and equality in the style of Kotlin's compiler-inserted ones.
 */
public final class KotlinIntrinsics {
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            // The message names the parameter, so the failing argument can be told from the stack
            // trace.
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, a null and a non-null are not, and otherwise first.equals(second)
        // decides.
        return first == null ? second == null : first.equals(second);
    }
}
