/*
 * A mutable latitude and longitude pair that can be built from a projected MapPoint through the
 * native set. It compares by exact coordinate equality.
 */
package com.brimetor.glmap;

import java.io.Serializable;

public class MapGeoPoint implements Serializable {

    public MapGeoPoint () {}
    public MapGeoPoint (double latitude, double longitude) {lat = latitude; lon = longitude;}
    public MapGeoPoint (MapPoint mapPoint) {set(mapPoint);}
    public MapGeoPoint (MapGeoPoint geoPoint) {assign(geoPoint);}

    @Override
    public boolean equals (Object arg) {
        if (arg instanceof MapGeoPoint) {
            MapGeoPoint t = (MapGeoPoint)arg;
            // Doubles are compared exactly, so two points that differ only by rounding are
            // unequal. hashCode reads only the integer parts, so equal points always hash equally.
            return (lat == t.lat) && (lon == t.lon);
        }
        else
            return false;
    }

    @Override
    public int hashCode () {return (int)lat & (((int)lon & 0xffff) + 0xffff << 16);}

    public void assign (MapGeoPoint arg) {
        lat = arg.lat;
        lon = arg.lon;
    }

    public native void set (MapPoint arg);

    public double lat,
                  lon;
}
