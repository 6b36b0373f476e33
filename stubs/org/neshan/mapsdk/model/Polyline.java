// Stands in for the Neshan/Carto map SDK, which is not available here.
package org.neshan.mapsdk.model;

import com.carto.styles.LineStyle;

import java.util.ArrayList;
import java.util.List;

import org.neshan.common.model.LatLng;

/** A line through map positions, drawn with a line style. */
public class Polyline {
    public final ArrayList<LatLng> points;
    public final LineStyle style;

    public Polyline(List<? extends LatLng> points, LineStyle style) {
        this.points = new ArrayList<>(points);
        this.style = style;
    }
}
