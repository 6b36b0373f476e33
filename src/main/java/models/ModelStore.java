/*
 * Keeps one view model per owner and creates it the first time it is asked for.
 */
package models;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one view model per owner.
 */
public final class ModelStore {
    /**
     * The keys are weak, so an owner that is no longer referenced elsewhere drops its model too.
     */
    private static final Map<ModelOwner, Model> models = new WeakHashMap<>();

    private ModelStore() {
    }

    /** The owner's view model, made on first use. */
    public static synchronized Model get(ModelOwner owner) {
        // Synchronized on the class, so two threads asking for the same owner get the same model.
        return models.computeIfAbsent(owner, key -> new Model());
    }
}
