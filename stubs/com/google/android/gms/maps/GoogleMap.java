// Stands in for Play services' map, which needs the Play services app, not here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that draws nothing: it keeps the markers and circles added to it and its camera, which
 * moves at once when animated.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<CircleOptions> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The listener is dropped, so no marker click ever reaches it.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here, whereas the real map throws SecurityException without location
        // permission.
        myLocationEnabled = enabled;
    }

    /** Keeps the marker; no Marker object is made, as the real map may also answer null. */
    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return null;
    }

    /** Keeps the circle; no Circle object is made, as no caller uses one. */
    public Circle addCircle(CircleOptions options) {
        circles.add(options);
        return null;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }
}
