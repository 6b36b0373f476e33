package androidx.lifecycle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one view model per owner.
 */
public final class J_2 {
    private static final Map<U_2, O_2> models = new WeakHashMap<>();

    private J_2() {
    }

    /** The owner's view model, made on first use. */
    public static synchronized O_2 e(U_2 owner) {
        return models.computeIfAbsent(owner, key -> new O_2());
    }
}
