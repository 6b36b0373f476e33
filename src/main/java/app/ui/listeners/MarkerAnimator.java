package app.ui.listeners;

import android.view.animation.LinearInterpolator;

import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;

import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.model.Label;

/**
 * Runnable that animates the car marker and its label between two positions over 800 ms.
 */
public final class MarkerAnimator implements Runnable {
    public final Act_ShowOnLineLocation activity;
    public final long startTime;
    public final LinearInterpolator interpolator;
    public final double startX, endX, startY, endY;

    public MarkerAnimator(Act_ShowOnLineLocation activity, long startTime,
                          LinearInterpolator interpolator,
                          double startX, double endX, double startY, double endY) {
        this.activity = activity;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void run() {
        // Progress runs over 800 ms and is clamped at 1. After 400 ms it is 0.5, and after 1000 ms
        // it stays 1.0.
        float elapsed = (float) (System.currentTimeMillis() - startTime) / 800f;
        if (elapsed > 1.0f) elapsed = 1.0f;
        float t = interpolator.getInterpolation(elapsed);

        // Linear blend between start and end. At t = 0.5, a latitude going from 35.0 to 35.2
        // gives 35.1.
        double lat = (endX - startX) * t + startX;
        double lng = (endY - startY) * t + startY;

        LatLng mapPoint = new LatLng(lat, lng);
        activity.carMarker.setLatLng(mapPoint);
        Label label = activity.carLabel;
        if (label != null) {
            // label sits slightly offset from the marker
            label.setLatLng(new LatLng(lat + 0.00035, lng));
        }

        // The animator reposts itself every 16 ms until progress reaches 1. Because progress is
        // clamped, the last frame lands exactly on the end point.
        if (elapsed < 1.0f) {
            activity.mainHandler.postDelayed(this, 16L);
        }
    }
}
