package androidx.lifecycle;

import models.ModelExtras;

/**
 * Makes view models of a given class.
 */
public interface S_2 {
    O_2 d(Class cls, ModelExtras extras);
}
