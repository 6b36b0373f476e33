/*
 * Native draw layer for tracks. setStyleAndCallback gives it one style and a DataCallback that
 * returns the tracks for a bounding box.
 */
package com.brimetor.glmap;

import java.util.List;

public class GLMapTrackLayer extends GLMapDrawObject {
    private native static long create(int draw_priority);

    @Override
    public native long getDisposeFunction();

    public native void setStyleAndCallback(GLMapVectorStyle style, DataCallback dataCallback);

    public GLMapTrackLayer(int draw_priority) {
        super(create(draw_priority));
    }

    public interface DataCallback {

        List<GLMapTrackData> getTracks(GLMapBBox bbox);
    }
}
