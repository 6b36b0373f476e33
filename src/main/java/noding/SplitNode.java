/*
 * Sorts split points along a chain: nodes on earlier segments come first, and nodes on the same
 * segment follow the direction its octant encodes.
 */
package noding;

import geometry.Vertex;

/**
 * A point where a segment chain is split, ordered by segment index and then along the segment's
 * direction, given by its octant.
 */
public final class SplitNode implements Comparable<SplitNode> {
    public final SegmentChain chain;
    public final Vertex vertex;
    public final int segmentIndex;
    public final int octant;

    public SplitNode(SegmentChain chain, Vertex vertex, int segmentIndex, int octant) {
        this.chain = chain;
        this.vertex = vertex;
        this.segmentIndex = segmentIndex;
        this.octant = octant;
    }

    @Override
    public int compareTo(SplitNode other) {
        // Nodes on different segments are ordered by index alone, without looking at coordinates.
        if (segmentIndex != other.segmentIndex) {
            return segmentIndex < other.segmentIndex ? -1 : 1;
        }
        // Exact equality is checked first, so equal points give 0 whatever the octant.
        if (vertex.equals2D(other.vertex)) {
            return 0;
        }
        // Double.compare gives -1, 0 or 1. Example: octant 1, this at (2, 5), other at (3, 4): dy
        // is 1, so the result is 1 and this node sorts after the other, despite its smaller x.
        int dx = Double.compare(vertex.x, other.vertex.x);
        int dy = Double.compare(vertex.y, other.vertex.y);
        // The major axis of the octant decides first, then the minor one, each signed by the
        // direction the segment runs in.
        switch (octant) {
            case 0: return order(dx, dy);
            case 1: return order(dy, dx);
            case 2: return order(dy, -dx);
            case 3: return order(-dx, dy);
            case 4: return order(-dx, -dy);
            case 5: return order(-dy, -dx);
            case 6: return order(-dy, dx);
            case 7: return order(dx, -dy);
            // An octant outside 0 to 7 makes every pair of points on the segment compare as equal.
            default: return 0;
        }
    }

    private static int order(int major, int minor) {
        // The minor axis decides only when the major axis ties.
        return major != 0 ? major : minor;
    }
}
