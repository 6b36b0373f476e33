/*
 * A singleton initializer whose invoke ignores the extras and always returns a new Model.
 */
package models;

/**
 * The shared initializer that builds a view model from creation extras.
 */
public final class DefaultInitializer {
    /**
     * The only instance, because the constructor is private.
     */
    public static final DefaultInitializer INSTANCE = new DefaultInitializer();

    private DefaultInitializer() {
    }

    public Object invoke(ModelExtras extras) {
        return new Model();
    }
}
