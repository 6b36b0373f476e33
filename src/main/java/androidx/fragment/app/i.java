package androidx.fragment.app;

/**
 * A fragment step that runs after the work before it is called off.
 */
public interface i {
    void run();
}
