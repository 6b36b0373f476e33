// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.styles;

import com.carto.graphics.Bitmap;

/** Collects the values of a marker style. */
public class MarkerStyleBuilder {
    private float size = 20f;
    private Bitmap bitmap;

    public void setSize(float size) {
        this.size = size;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MarkerStyle buildStyle() {
        return new MarkerStyle(size, bitmap);
    }
}
