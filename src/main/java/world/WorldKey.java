package world;

/**
 * A key stored in the gravity index.
 */
public final class WorldKey {
}
