/*
 * Native objects a map view draws hand their native id straight to GLNativeObject.
 */
package com.brimetor.glmap;

/**
 * Base of the native objects that a GLMapView can add and remove.
 */
public abstract class GLMapDrawObject extends GLNativeObject {
    protected GLMapDrawObject(long id) {
        super(id);
    }
}
