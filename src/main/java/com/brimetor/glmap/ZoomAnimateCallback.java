package com.brimetor.glmap;

/**
 * Selects the handler by delegateId: 0 is zoom and any other value is rotate. px, py and amount
 * (the zoom factor or the angle) are passed on unchanged.
 */
public final class ZoomAnimateCallback implements GLMapView.AnimateCallback {
    public ZoomAnimateCallback (GLMapGesturesDetector detector, float px, float py, float amount, int delegateId) {
        this.delegateId = delegateId;
        this.detector = detector;
        this.px = px;
        this.py = py;
        this.amount = amount;
    }
    @Override
    public final void run (GLMapAnimation animation) {
        switch (delegateId) {
            case 0: {
                detector.applyZoom(px, py, amount, animation);
                break;
            }
            default: {
                detector.applyRotate(amount, px, py, animation);
            }
        }
    }
    public final int delegateId;
    public final GLMapGesturesDetector detector;
    public final float px, py, amount;
}
