/*
 * A mutable holder of one adapter position, which stays 0 until a caller assigns it.
 */
package spans;

/**
 * An item spanning the full width, at an adapter position.
 */
public final class SpanItem {
    public int position;
}
