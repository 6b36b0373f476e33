package com.brimetor.glmap;

import android.graphics.Point;

public class GLMapMarkerStyleCollection extends GLNativeObject {
  static {
    GLMapManager.loadLibrary();
  }

  /**
   * @return id of created style
   */
  public native int addStyle(GLMapMarkerImage[] images, GLMapVectorStyle style, Point offset);
  public static native long create();
  @Override
  public native long getDisposeFunction();
  /**
   * The static setters take a raw native style handle, not a collection instance.
   */
  public static native void setMarkerStyle(long style, int marker_style);
  public static native void setMarkerText(long style, String text, Point offset, GLMapVectorStyle text_style);
  public native void setDataCallback(GLMapMarkerStyleCollectionDataCallback callback);
  public native void setStyleName(int id, String style);

  /**
   * Creates style collection without style inside
   */
  public GLMapMarkerStyleCollection() {
    super(create());
  }

  /**
   * Adds style into collection
   * @param images Array of GLMapMarkerImage objects specifying states
   * @return id of created style
   */
  public int addStyle(GLMapMarkerImage[] images) {
    // Passes null text style and null offset.
    return addStyle(images, null, null);
  }

  /**
   * Adds style into collection
   * @param image GLMapMarkerImage object specifying image, that will be displayed on the map
   * @return id of created style
   */
  public int addStyle(GLMapMarkerImage image) {
    // Wraps the single image in a one-element array.
    GLMapMarkerImage[] images = {image};
    return addStyle(images);
  }

  /**
   * Adds style into collection
   * @param image GLMapMarkerImage object specifying image, that will be displayed on the map
   * @param text_style GLMapVectorStyle object. It is the font style for text
   * @param text_offset offset of the text
   * @return id of created style
   */
  public int addStyle(GLMapMarkerImage image, GLMapVectorStyle text_style, Point text_offset) {
    // Same as above, but also passes the text style and text offset through.
    GLMapMarkerImage[] images = {image};
    return addStyle(images, text_style, text_offset);
  }
}
