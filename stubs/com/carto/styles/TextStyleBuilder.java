// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.styles;

import com.carto.graphics.Color;

/** Collects the values of a text style. */
public class TextStyleBuilder {
    private float fontSize = 12f;
    private Color color = new Color((short) 0, (short) 0, (short) 0, (short) 255);
    private Color backgroundColor = new Color((short) 0, (short) 0, (short) 0, (short) 0);
    private Color strokeColor = new Color((short) 0, (short) 0, (short) 0, (short) 0);
    private float strokeWidth;

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setStrokeColor(Color strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public TextStyle buildStyle() {
        return new TextStyle(fontSize, color, backgroundColor, strokeColor, strokeWidth);
    }
}
