package com.brimetor.glmap;

/**
 * Selects the handler by delegateId: 0 is zoom and any other value is rotate. px, py and pfloat
 * are passed on unchanged.
 */
public final class ZoomAnimateCallback implements GLMapView.AnimateCallback {
    public ZoomAnimateCallback (GLMapGesturesDetector self, float px, float py, float pfloat, int delegateId) {
        this.delegateId = delegateId;
        this.self = self;
        this.px = px;
        this.py = py;
        this.pfloat = pfloat;
    }
    @Override
    public final void run (GLMapAnimation animation) {
        switch (delegateId) {
            case 0: {
                self.applyZoom(px, py, pfloat, animation);
                break;
            }
            default: {
                self.applyRotate(pfloat, px, py, animation);
            }
        }
    }
    public final int delegateId;
    public final GLMapGesturesDetector self;
    public final float px, py, pfloat;
}
