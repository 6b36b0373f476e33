/*
 * Both methods are empty defaults, so a subclass overrides only the outcome it needs.
 */
package app.ui.dialog;

/**
 * Told when emoji loading ends: onInitialized() once it succeeded, onFailed() once it failed.
 */
public abstract class InitCallback {
    public void onFailed() {
    }

    public void onInitialized() {
    }
}
