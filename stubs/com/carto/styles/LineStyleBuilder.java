// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.styles;

import com.carto.graphics.Color;

/** Collects the values of a line style. */
public class LineStyleBuilder {
    private float width = 1f;
    private Color color = new Color((short) 0, (short) 0, (short) 0, (short) 255);

    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public LineStyle buildStyle() {
        return new LineStyle(width, color);
    }
}
