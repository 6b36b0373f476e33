/*
 * Holder pairing a named bitmap with an optional pixel offset. The two-argument constructor leaves
 * offset null.
 */
package com.brimetor.glmap;

import android.graphics.Bitmap;
import android.graphics.Point;

public class GLMapMarkerImage {
  public Bitmap bitmap;
  public String name;
  /**
   * A point in pixels
   */
  public Point offset;

  public GLMapMarkerImage(String name, Bitmap bitmap, Point offset) {
    this.bitmap = bitmap;
    this.offset = offset;
    this.name = name;
  }
  public GLMapMarkerImage(String name, Bitmap bitmap) {
    this.bitmap = bitmap;
    this.name = name;
  }
}
