package R0;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Argument checks.
 */
public final class r_2 {

    /** Returns the reference, throwing NullPointerException when it is null. */
    public static Object d(Object reference) {
        return Preconditions.checkNotNull(reference);
    }
}
