// Stands in for the Neshan/Carto map SDK, which is not available here.
package com.carto.utils;

import com.carto.graphics.Bitmap;

/** Converts Android bitmaps into map bitmaps. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap bitmap) {
        return new Bitmap(bitmap);
    }
}
