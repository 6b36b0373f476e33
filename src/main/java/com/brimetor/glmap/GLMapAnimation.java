/*
 * Wraps a native animation object whose handle comes from create() in the constructor and is
 * handed to the superclass; every other method here is native and drives that one object. Callers
 * set a focus point, transition, duration or per-layer position, angle, scale and offset, or start
 * a focus motion with decelerate or one of the flyTo calls.
 */
package com.brimetor.glmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GLMapAnimation extends GLNativeObject {
	public static final int
		None = 0,
		Linear = 1,
		EaseIn = 2,
		EaseOut = 3,
		EaseInOut = 4;

	/**
	 * Marks int parameters such as setTransition's; with SOURCE retention it is dropped at compile
	 * time and checks nothing at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Animation { }

	private static native long create();
	@Override
	public native long getDisposeFunction();

	public native void setFocusPoint(MapPoint pt);
	public native void setTransition(@Animation int transition);

	public native void setDuration(double dur);
	public native void cancel(boolean notify);

	public native void setPosition(GLMapDrawable layer, MapPoint pos);
	public native void setAngle(GLMapDrawable layer, float deg);
	public native void setScale(GLMapDrawable layer, double scale);
	public native void setOffset(GLMapDrawable layer, short x, short y);

	// focus animation
	public native void decelerate(MapPoint initVel);
	public native void setContinueFlyTo(boolean cont);
	public native void flyTo(double x, double y);
	public native void flyToPoint(MapPoint pt);
	public native void flyToGeoPoint(MapGeoPoint pt);

	/**
	 * create() is evaluated as the super() argument, so the native object exists before any other
	 * member can run.
	 */
	public GLMapAnimation() {
		super(create());
	}
}
