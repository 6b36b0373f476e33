// Stands in for the Neshan/Carto map SDK, which is not available here.
package org.neshan.mapsdk.model;

import com.carto.styles.MarkerStyle;

import org.neshan.common.model.LatLng;

/** A map marker: a position drawn with a marker style. */
public class Marker {
    public LatLng latLng;
    public MarkerStyle style;

    public Marker(LatLng latLng, MarkerStyle style) {
        this.latLng = latLng;
        this.style = style;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setStyle(MarkerStyle style) {
        this.style = style;
    }
}
