// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.styles;

import com.carto.graphics.Bitmap;

/** How a marker is drawn: its size and image. */
public class MarkerStyle {
    public final float size;
    public final Bitmap bitmap;

    MarkerStyle(float size, Bitmap bitmap) {
        this.size = size;
        this.bitmap = bitmap;
    }
}
