/*
 * Wraps a native drawable placed on the map, with content from a bitmap, styled text or vector
 * objects. Each constructor gets a native handle from create or createForInjection and passes it
 * to the superclass. Position, scale, offset, angle and transform mode then go to that native
 * object through the native methods.
 */
package com.brimetor.glmap;

import android.graphics.Bitmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GLMapDrawable extends GLMapDrawObject {
	/**
	 * Holds the int values passed to create and setTransformMode; SOURCE retention means nothing
	 * checks them at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface TransformMode {
		int Off = 0;
		int Custom = 1;
		int Screen = 2;
	}

	private static native long create(@TransformMode int transformMode);
	private static native long createForInjection();

	@Override
	public native long getDisposeFunction();

	public native void setScale(double scale);
	public native void setPosition(MapPoint pos);

	public native double getScale();
	public native MapPoint getPosition();

	public native int getWidth();
	public native int getHeight();

	public native boolean hitTest(GLMapView mv, float mx, float my, int mpx, int mpy, int w, int h);

	public native void setBitmap(Bitmap bitmap, Runnable onComplete);
	/**
	 * Passes a null completion callback, the same as the text overload below.
	 */
	public void setBitmap(Bitmap bitmap) {
		setBitmap(bitmap, null);
	}

	public native void setText(String text, GLMapVectorStyle style, Runnable onComplete);
	public void setText(String text, GLMapVectorStyle style) {
		setText(text, style, null);
	}

	public native void setVectorObject(GLMapVectorObject object, GLMapVectorCascadeStyle style, Runnable onComplete);
	public native void setVectorObjects(GLMapVectorObjectList objects, GLMapVectorCascadeStyle style, Runnable onComplete);

	public native void setOffset(int x, int y);
	public native MapPoint getOffset();

	public native void setTransformMode(@TransformMode int mode);

	public native void setAngle(float angle);
	public native float getAngle();

	public native void setRotatesWithMap(boolean doRotate);
	public native boolean isRotatesWithMap();

	static {
		GLMapManager.loadLibrary();
	}

	public GLMapDrawable(@TransformMode int transformMode) {
		super(create(transformMode));
	}

	@SuppressWarnings("unused")
	public GLMapDrawable() {
		super(createForInjection());
	}

	public GLMapDrawable(Bitmap bitmap, @TransformMode int transformMode) {
		super(create(transformMode));
		// Runs after super() so the bitmap is set on a native object that already exists.
		setBitmap(bitmap);
	}
}
