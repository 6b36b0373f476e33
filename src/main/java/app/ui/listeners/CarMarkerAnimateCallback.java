/*
 * Moves the location overlay's point, arrow and circle drawables to one point in a one-second
 * linear map animation. It scales the circle to the given value divided by 2048 and, only when the
 * location has a bearing, turns the arrow to the negated bearing.
 */
package app.ui.listeners;

import com.brimetor.glmap.GLMapAnimation;
import com.brimetor.glmap.GLMapView;
import com.brimetor.glmap.MapPoint;

/**
 * Animates the overlay's drawables to a point, scales the circle drawable
 * and turns the arrow drawable to the location's bearing.
 */
public final class CarMarkerAnimateCallback implements GLMapView.AnimateCallback {

    public final LocationOverlay owner;
    public final MapPoint point;
    public final float scale;

    public CarMarkerAnimateCallback(
            LocationOverlay owner,
            MapPoint point,
            float scale) {
        this.owner = owner;
        this.point = point;
        this.scale = scale;
    }

    @Override
    public void run(GLMapAnimation animation) {
        LocationOverlay outer = owner;
        animation.setTransition(GLMapAnimation.Linear);
        animation.setDuration(1.0);
        outer.pointDrawable.setPosition(point);
        outer.arrowDrawable.setPosition(point);
        outer.circleDrawable.setPosition(point);
        // The circle's scale is the given value over 2048, e.g. 1024 gives 0.5.
        outer.circleDrawable.setScale(scale / 2048f);
        if (outer.location.hasBearing()) {
            outer.arrowDrawable.setAngle(-outer.location.getBearing());
        }
    }
}
