/*
 * Wraps a native value that can be read as a plain string or a styled SpannableString. equals and
 * hashCode both go to native code.
 */
package com.brimetor.glmap;

import android.text.SpannableString;

/**
 * Value that can be converted to Spannable
 */
public class GLMapValue extends GLMapDrawObject {
  private native boolean nativeEquals(GLMapValue value);
  public native int hashCode();
  @Override
  public native long getDisposeFunction();
  public native SpannableString getSpanned(Object defaultStyleSpan, Object htmlStyleSpan, int htmlStyleSpanFlags);

  /**
   * Returns string representation
   * @return string representation
   */
  public native String getString();

  private GLMapValue(long id) {
    super(id);
  }

  @Override
  public boolean equals(Object that) {
    // Null and any non-GLMapValue argument give false before native code is reached.
    if (!(that instanceof GLMapValue)) return false;
    return nativeEquals((GLMapValue)that);
  }
}
