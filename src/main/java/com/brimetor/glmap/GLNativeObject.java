/*
 * Base class for Java objects that own native data. Each instance registers a phantom reference
 * with the shared pool, so its data is freed either through an explicit dispose or by the pool
 * thread after collection.
 */
package com.brimetor.glmap;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

public abstract class GLNativeObject {
    public static final class Reference extends PhantomReference<Object> {
        Reference next;
        Reference prev;

        public Reference(Object referent, long id, long disposeFunction, ReferenceQueue<Object> q) {
            super(referent, q);
            this.id = id;
            this.disposeFunction = disposeFunction;
        }

        long id;
        long disposeFunction;
    }

    private Reference reference;

    long id;

    public GLNativeObject(long id) {
        super();
        this.id = id;
        this.reference = GLMapManager.nativeObjectPool.addReference(this, id, this.getDisposeFunction());
    }

    public abstract long getDisposeFunction();

    public static native void disposeNativeData(long disposeFunction, long id);

    /**
     * The id is cleared first. Native data is freed only if removeReference reports that the
     * reference was still linked, so a repeated dispose, or one that follows the pool thread's
     * cleanup, frees nothing.
     */
    public void dispose() {
        long id = this.id;
        this.id = 0L;
        if (GLMapManager.nativeObjectPool.removeReference(this.reference)) {
            GLNativeObject.disposeNativeData(this.reference.disposeFunction, id);
        }
    }
}
