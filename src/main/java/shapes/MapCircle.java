/*
 * Wraps a CircleDelegate that is fixed at construction, and the class offers no way to reach it.
 */
package shapes;

import mapmodel.CircleDelegate;

/**
 * A circle drawn on the map, over its delegate.
 */
public final class MapCircle {
    private final CircleDelegate delegate;

    public MapCircle(CircleDelegate delegate) {
        this.delegate = delegate;
    }
}
