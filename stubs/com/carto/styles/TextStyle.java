// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.styles;

import com.carto.graphics.Color;

/** How a label's text is drawn. */
public class TextStyle {
    public final float fontSize;
    public final Color color, backgroundColor, strokeColor;
    public final float strokeWidth;

    TextStyle(float fontSize, Color color, Color backgroundColor, Color strokeColor, float strokeWidth) {
        this.fontSize = fontSize;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }
}
