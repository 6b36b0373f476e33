/*
 * A Java wrapper for a native point set. The constructor creates the native object and hands its
 * handle to GLNativeObject, and every query then runs natively.
 */
package com.brimetor.glmap;

public class MapPointSet extends GLNativeObject {

    public MapPointSet () {super(create());}

    private static native long create ();

    @Override
    public native long getDisposeFunction ();

    public native void insert (MapPoint point);
    public native boolean insertUnique (MapPoint point);
    public native boolean contains (MapPoint point);
    public native MapPoint nearest (MapPoint point);
}
