/*
 * Wraps a native map object whose geometry, tags, names, bounding box and GeoJSON form are all
 * read through native calls. Static factories build objects from map points, geo points,
 * multilines, polygons with outer and inner rings, or GeoJSON text and streams. The only
 * constructor is private, so instances come from those factories or from native code. Equality and
 * hashing are both decided natively.
 */
package com.brimetor.glmap;

import android.text.SpannableString;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base class of map objects
 */
public class GLMapVectorObject extends GLNativeObject {
  /**
   * Map object type
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Type {
    /**
     * Object was not loaded yet or it has not any type
     */
    int Unknown = 0;
    /**
     * Point object
     */
    int Point = 1;
    /**
     * Line object
     */
    int Line = 2;
    /**
     * Polygon object
     */
    int Polygon = 4;
    /**
     * All types pseudo type
     */
    int All = Point | Line | Polygon;
  }

  static {
    GLMapManager.loadLibrary();
  }

  public native int compare(GLMapVectorObject right);
  public native String localizedName(GLMapLocaleSettings settings);
  public native SpannableString spannedName(Object defaultStyleSpan, Object htmlStyleSpan, int htmlStyleSpanFlags, GLMapLocaleSettings settings);
  public native String asGeoJSON();
  public native GLMapBBox getBBox();
  public native MapPoint[][] getMultilinePoints();
  public native MapGeoPoint[][] getMultilineGeoPoints();
  @Override
  public native long getDisposeFunction();
  public native @Type int getType();
  private native boolean isEqual(GLMapVectorObject right);
  public native MapPoint point();
  public native void setValueForKey(String key, String value);
  public native String valueForKey(String key);
  public native String[] valuesForKey(String key);
  public native MapPoint findNearestPoint(GLMapView view, MapPoint point, double radius);
  public static native GLMapVectorObject createPoint(MapPoint point);
  public static native GLMapVectorObject createGeoPoint(MapGeoPoint point);
  public static native GLMapVectorObject createGeoLine(MapPoint pt1, MapPoint pt2, double tolerance);
  public static native GLMapVectorObject createMultiline(MapPoint[][] multiline);
  public static native GLMapVectorObject createMultilineGeo(MapGeoPoint[][] multiline);
  public static native GLMapVectorObject createPolygon(MapPoint[][] outers, MapPoint[][] inners);
  /**
   * GeoJSON can hold many features, so both GeoJSON factories return a list rather than a single
   * object.
   */
  public static native GLMapVectorObjectList createFromGeoJSON(String geoJSON);
  public static native GLMapVectorObjectList createFromGeoJSONStream(InputStream inputStream);
  public static native GLMapVectorObject createPolygonGeo(MapGeoPoint[][] outers, MapGeoPoint[][] inners);
  @Override
  public native int hashCode();

  private GLMapVectorObject(long id) {
    super(id);
  }

  @Override
  public boolean equals(Object o) {
    // Null and other types give false without a native call. Otherwise isEqual decides, and it
    // pairs with the native hashCode.
    return (o instanceof GLMapVectorObject) && isEqual((GLMapVectorObject)o);
  }
}
