package androidx.lifecycle;

import models.ModelExtras;

/**
 * The shared initializer that builds a view model from creation extras.
 */
public final class I {
    public static final I i = new I();

    private I() {
    }

    public Object invoke(ModelExtras extras) {
        return new O_2();
    }
}
