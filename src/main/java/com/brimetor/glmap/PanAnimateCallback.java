/*
 * An animation callback that stores a screen point and forwards it, together with the animation,
 * to the gesture detector.
 */
package com.brimetor.glmap;

public final class PanAnimateCallback implements GLMapView.AnimateCallback {
    public PanAnimateCallback (GLMapGesturesDetector detector, float px, float py, int delegateId) {
        this.delegateId = delegateId;
        this.detector = detector;
        this.px = px;
        this.py = py;
    }
    @Override
    public final void run (GLMapAnimation animation) {
        // delegateId 0 decelerates a fling from the stored point, 1 zooms in there and any other
        // value zooms out. Because the default case comes last, it needs no break.
        switch (delegateId) {
            case 0: {
                detector.decelerateFling(px, py, animation);
                break;
            }
            case 1: {
                detector.applyTapZoomIn(px, py, animation);
                break;
            }
            default: {
                detector.applyTapZoomOut(px, py, animation);
            }
        }
    }
    public final int delegateId;
    public final GLMapGesturesDetector detector;
    public final float px, py;
}
