package androidx.lifecycle;

/**
 * A view model made by a factory.
 */
public class O_2 {
}
