// Stands in for Play services' map settings, which need the Play services app, not here.
package com.google.android.gms.maps;

/**
 * The settings of the map's own controls that the app turns on; the stand-in map shows no controls.
 */
public final class UiSettings {

    /**
     * Starts false, whereas the real map shows the my-location button by default.
     */
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
