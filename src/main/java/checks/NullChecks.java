/*
 * Checks that a parameter declared non-null was not given null, and names the parameter when the
 * check fails.
 */
package checks;

import intrinsics.KotlinIntrinsics;

/**
 * Null checks for parameters declared non-null.
 */
public final class NullChecks {
    public static void requireParam(Object value, String paramName) {
        KotlinIntrinsics.checkNotNullParameter(value, paramName);
    }
}
