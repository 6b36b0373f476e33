/*
 * Mutable plane coordinates, compared exactly on x and y with no tolerance.
 */
package geometry;

/**
 * A point in the plane.
 */
public class Vertex {
    public double x;
    public double y;

    /**
     * True when both points have the same x and y.
     */
    public boolean equals2D(Vertex other) {
        return x == other.x && y == other.y;
    }
}
