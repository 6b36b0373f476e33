package com.brimetor.glmap;

/**
 * Style for text and vector drawing, passed to native drawing calls.
 */
public class GLMapVectorStyle {
}
