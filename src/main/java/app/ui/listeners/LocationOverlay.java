/*
 * Plain holder of three drawables and a Location, all public and null until assigned; it draws
 * nothing itself.
 */
package app.ui.listeners;

import android.location.Location;

import com.brimetor.glmap.GLMapDrawable;

/**
 * The car's marker on a GLMap: the point, the arrow turned to the bearing and the accuracy circle,
 * with the location they show.
 */
public final class LocationOverlay {
    public GLMapDrawable pointDrawable;
    public GLMapDrawable arrowDrawable;
    public GLMapDrawable circleDrawable;
    public Location location;
}
