package com.brimetor.glmap;

import android.graphics.Bitmap;

public class GLMapRasterTileSource extends GLNativeObject {
  static {
    GLMapManager.loadLibrary();
  }

  public native long cacheSize();
  private static native long create(String url_template);
  public native void dropCache();
  @Override
  public native long getDisposeFunction();
  private native void init();
  public native void setAttributionText(String text);
  public native void setTileRefreshTimeInterval(long ms);
  public native void setTileSize(int pixels);
  public native void setValidZoomMask(int mask);

  /**
   * A method for calculation bitmap of tile from dataSource
   * @param x x-ordinate of tile in tile map
   * @param y y-ordinate of tile in tile map
   * @param zoom map zoom
   * @return tile bitmap
   */
  public Bitmap bitmapForTilePos(int x, int y, int zoom) {
    return null;
  }

  /**
   * A method for creating url for an HTTP request via the dataSource
   * @param x x-ordinate of tile in tile map
   * @param y y-ordinate of tile in tile map
   * @param zoom map zoom
   * @return tile url
   */
  public String urlForTilePos(int x, int y, int zoom) {
    return null;
  }

  /**
   * Constructor is used for creation raster tile source
   * @param url_template template of tile urls
   */
  public GLMapRasterTileSource(String url_template) {
    super(create(url_template));
    // create returns 0 when native creation fails, which is reported as OutOfMemoryError.
    if (id == 0) {
      throw new OutOfMemoryError();
    }
    // init runs only after the check, so it never sees a zero handle.
    init();
  }
}
