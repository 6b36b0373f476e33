package com.brimetor.glmap;

/**
 * {@link GLMapDrawObject} for grouping sets of images
 */
public final class GLMapImageGroup extends GLMapDrawObject {

    static {
        // The native library must be loaded before any native method of this class runs.
        GLMapManager.loadLibrary();
    }

    /**
     * Create image group {@link GLMapDrawObject}
     *
     * @param imageProvider provider for {@link GLMapImage} objects
     * @param size grouping size
     */
    public GLMapImageGroup(GLMapImageGroupCallback imageProvider, int size) {
        // The native handle from create is passed to GLMapDrawObject.
        super(create(imageProvider, size));
    }

    @Override
    public native long getDisposeFunction();

    /**
     * Inform object that provider data is changed
     *
     * @param updated whether provider data has changed
     */
    public native void setNeedsUpdate(boolean updated);

    private static native long create(GLMapImageGroupCallback imageProvider, int size);
}
