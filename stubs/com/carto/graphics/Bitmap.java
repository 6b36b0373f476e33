// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.graphics;

/** The map's own bitmap, made from an Android bitmap. */
public class Bitmap {
    public final android.graphics.Bitmap image;

    public Bitmap(android.graphics.Bitmap image) {
        this.image = image;
    }
}
