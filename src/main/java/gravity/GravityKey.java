package gravity;

/**
 * A key of the gravity index.
 */
public final class GravityKey {
}
