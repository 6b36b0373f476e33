// Stands in for Play services' camera updates, which need the Play services app, not here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * The camera moves the app makes.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
