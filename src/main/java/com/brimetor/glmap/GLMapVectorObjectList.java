package com.brimetor.glmap;

/**
 * List of vector objects kept in native code
 */
public class GLMapVectorObjectList extends GLNativeObject {
  /**
   * addPoint, updatePoint and setObjectTag take an id, while get and remove take a position; the
   * two are not interchangeable.
   */
  public native boolean addPoint(long id, double x, double y);
  public native static long create();
  public native GLMapVectorObject find(String tag, String value);
  public native GLMapVectorObject get(long pos);
  public native GLMapBBox getBBox();
  @Override
  public native long getDisposeFunction();
  public native void remove(long pos);
  public native void setObjectTag(long id, String tag, String value);
  /**
   * Size and positions are longs to match the native list.
   */
  public native long size();
  public native GLMapVectorObject[] toArray();
  public native boolean updatePoint(long id, double x, double y);

  /**
   * Creates empty GLMapVectorObjectList
   */
  public GLMapVectorObjectList() {
    super(create());
  }

  /**
   * Creates GLMapVectorObjectList by native objects
   * @param id link to native object
   */
  private GLMapVectorObjectList(long id) {
    super(id);
  }
}
