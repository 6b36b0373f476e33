package androidx.lifecycle;

/**
 * An owner of view models.
 */
public interface U_2 {
}
