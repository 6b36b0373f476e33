package intrinsics;

/**
 * Null checks in the style of Kotlin's compiler-inserted ones.
 */
public final class KotlinIntrinsics {
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
