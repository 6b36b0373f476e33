package com.brimetor.glmap;

/**
 * Rules that choose a style for each vector object, passed to native drawing calls.
 */
public class GLMapVectorCascadeStyle {
}
