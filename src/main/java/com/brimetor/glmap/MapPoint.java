/*
 * A mutable x and y map coordinate with in-place assign and add methods that can be chained, plus
 * native conversions from geographic coordinates.
 */
package com.brimetor.glmap;

import java.io.Serializable;

public class MapPoint implements Serializable {

    public static final int Max = 0x40000000;

    public MapPoint () {}
    public MapPoint (double x, double y) {this.x = x; this.y = y;}
    public MapPoint (MapGeoPoint mapGeoPoint) {set(mapGeoPoint);}
    public MapPoint (MapPoint mapPoint) {assign(mapPoint);}

    @Override
    public boolean equals (Object arg) {
        if (arg instanceof MapPoint) {
            MapPoint t = (MapPoint)arg;
            // The comparison is exact. hashCode uses only the truncated integer parts of x and y,
            // which keeps the hashes of equal points equal.
            return (x == t.x) && (y == t.y);
        }
        else
            return false;
    }

    @Override
    public int hashCode () {return (int)x & (((int)y & 0xffff) + 0xffff << 16);}

    public MapPoint assign (MapPoint arg) {
        x = arg.x;
        y = arg.y;
        return this;
    }

    public MapPoint assign (double x, double y) {
        this.x = x;
        this.y = y;
        return this;
    }

    /**
     * Changes this point and returns it, so calls can chain: new MapPoint(1, 2).add(new
     * MapPoint(3, 4)) leaves x at 4 and y at 6.
     */
    public MapPoint add (MapPoint arg) {
        x += arg.x;
        y += arg.y;
        return this;
    }

    /**
     * A static native factory, whereas set fills an existing instance from a MapGeoPoint.
     */
    public static native MapPoint CreateFromGeoCoordinates (double latitude, double longitude);

    public native void set (MapGeoPoint arg);

    public double x,
                  y;
}
