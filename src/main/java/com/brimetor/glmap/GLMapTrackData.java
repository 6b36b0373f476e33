/*
 * Wraps a native track-point buffer. It is built from a Java List, filled by a PointsCallback for
 * a given layer, or adopted from an existing native id.
 */
package com.brimetor.glmap;

import java.util.List;

public class GLMapTrackData extends GLNativeObject {
    static {
        GLMapManager.loadLibrary();
    }

    private native static long createWithData(List points);

    private native static long createWithCallback(PointsCallback callback, int layer);

    public native static long GetNativeCallbacks();

    public static native void setPointData(long points, int index, int x, int y);

    public static native void setPointDataGeo(long points, double lon, double lat, int index);

    @Override
    public native long getDisposeFunction();

    public native GLMapTrackData copyTrackAndAddPoint(double x, double y, int index, boolean isWorldCoordinate);

    public native GLMapTrackData copyTrackAndAddGeoPoint(double lon, double lat, int index, boolean isWorldCoordinate);

    public native MapPoint findNearestPoint(GLMapView map, MapPoint tapPoint, double distanceInPixel);

    public native GLMapBBox getBBox();

    public native int getByteCount();

    public GLMapTrackData(List points) {
        super(createWithData(points));
    }

    public GLMapTrackData(PointsCallback callback, int layer) {
        super(createWithCallback(callback, layer));
    }

    /**
     * Adopts an existing native id without creating anything new.
     */
    public GLMapTrackData(long id) {
        super(id);
    }

    /**
     * fillData gets a count limit and a native points handle. That handle has the same long type
     * that setPointData and setPointDataGeo take as their first argument.
     */
    public interface PointsCallback {
        void fillData(int maxCount, long points);
    }
}
