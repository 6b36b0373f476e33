/*
 * Mutable plane coordinates; the copy constructor takes both values from another point.
 */
package geometry;

/**
 * A point in the plane.
 */
public class Point2D {
    public double x;
    public double y;

    public Point2D(Point2D other) {
        x = other.x;
        y = other.y;
    }
}
