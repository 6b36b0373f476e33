// Stands in for the Neshan/Carto map SDK, which is not available here.
package org.neshan.mapsdk.model;

import com.carto.styles.TextStyle;

import org.neshan.common.model.LatLng;

/** A text label placed at a map position. */
public class Label {
    public LatLng latLng;
    public final TextStyle style;
    public String text;

    public Label(LatLng latLng, TextStyle style, String text) {
        this.latLng = latLng;
        this.style = style;
        this.text = text;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setText(String text) {
        this.text = text;
    }
}
