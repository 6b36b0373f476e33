// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.styles;

import com.carto.graphics.Color;

/** How a line is drawn: its width and colour. */
public class LineStyle {
    public final float width;
    public final Color color;

    LineStyle(float width, Color color) {
        this.width = width;
        this.color = color;
    }
}
