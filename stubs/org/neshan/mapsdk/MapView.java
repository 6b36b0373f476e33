// Stands in for the Neshan/Carto map SDK, which is not available here.
package org.neshan.mapsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.model.Label;
import org.neshan.mapsdk.model.Marker;
import org.neshan.mapsdk.model.Polyline;

/**
 * A plain view in place of the vector map: it draws only a background and holds the camera and
 * the markers, labels and lines added to it.
 */
public class MapView extends View {
    public final ArrayList<Marker> markers = new ArrayList<>();
    public final ArrayList<Label> labels = new ArrayList<>();
    public final ArrayList<Polyline> polylines = new ArrayList<>();
    public LatLng cameraTarget;
    public float zoom;
    public int mapStyle;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paints only this flat colour, where Neshan's MapView renders the map itself.
        setBackgroundColor(0xFFE8E4D8);
    }

    public void setMapStyle(int style) {
        mapStyle = style;
    }

    public int getMapStyle() {
        return mapStyle;
    }

    /** Moves the camera to the position; the duration in seconds is not animated here. */
    public void moveCamera(LatLng target, float duration) {
        cameraTarget = target;
    }

    public void setZoom(float zoom, float duration) {
        // The duration is ignored and the zoom changes at once, where Neshan's MapView animates
        // the zoom over that time.
        this.zoom = zoom;
    }

    public void addMarker(Marker marker) {
        markers.add(marker);
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void addLabel(Label label) {
        labels.add(label);
    }

    public void addPolyline(Polyline polyline) {
        polylines.add(polyline);
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }
}
