package com.brimetor.glmap;

import java.util.Set;

public class GLMapMarkerLayer extends GLMapDrawObject {
  static {
    GLMapManager.loadLibrary();
  }

  public native void changeStyle(GLMapMarkerStyleCollection styleCollection);
  public static native long create(Object[] vectorObjects, GLMapMarkerStyleCollection styleCollection, double zoomMask, int drawPriority);
  public static native long createFromVectorObjects(GLMapVectorObjectList vectorObjects, GLMapVectorCascadeStyle style, GLMapMarkerStyleCollection styleCollection, double zoomMask, int drawPriority);
  @Override
  public native long getDisposeFunction();
  public native boolean haveObject(Object vectorObject);
  public native Object[] objectsNearPoint(GLMapView view, MapPoint point, double radius);
  public native void modify(Object[] add, Set<Object> addData, Set<Object> remove, boolean async, Runnable callback);

  /**
   * Creates marker layer
   * @param vectorObjects objects on map
   * @param styleCollection GLMapMarkerStyleCollection object to define style
   * @param zoomMask zoom level on which layer will be displayed
   * @param drawPriority priority of displaying layer
   */
  public GLMapMarkerLayer(Object[] vectorObjects, GLMapMarkerStyleCollection styleCollection, double zoomMask, int drawPriority) {
    // super must come first, so create runs in native code before styleCollection is checked. A
    // null collection reaches native code before the exception is thrown.
    super(create(vectorObjects, styleCollection, zoomMask, drawPriority));
    if (styleCollection == null) {
      throw new IllegalArgumentException("styleCollection can not be nil");
    }
  }

  /**
   * Creates marker layer from a list of vector objects
   * @param vectorObjects objects on map
   * @param style GLMapVectorCascadeStyle object with rules to choose style
   * @param styleCollection GLMapMarkerStyleCollection object to define style
   * @param zoomMask zoom level on which layer will be displayed
   * @param drawPriority priority of displaying layer
   */
  public GLMapMarkerLayer(GLMapVectorObjectList vectorObjects, GLMapVectorCascadeStyle style, GLMapMarkerStyleCollection styleCollection, double zoomMask, int drawPriority) {
    // As in the other constructor, native creation runs before the null check. Only
    // styleCollection is checked; vectorObjects and style are not.
    super(
            createFromVectorObjects(
                    vectorObjects,
                    style,
                    styleCollection,
                    zoomMask,
                    drawPriority
            )
    );
    if (styleCollection == null) {
      throw new IllegalArgumentException("style can not be nil");
    }
  }
}
