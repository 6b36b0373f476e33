// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.graphics;

/** An RGBA colour with 0..255 channels. */
public class Color {
    public final short r, g, b, a;

    public Color(short r, short g, short b, short a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
