/*
 * Holds the ordered vertices that a chain's segments run between.
 */
package noding;

import geometry.Vertex;

/**
 * A chain of segments through points.
 */
public final class SegmentChain {
    public Vertex[] points;
}
