package com.brimetor.glmap;

/**
 * Receives progress of map and cache loading from native code.
 */
public interface ProgressCallback {
}
