package com.brimetor.glmap;

/**
 * Provides the images of a {@link GLMapImageGroup}.
 */
public interface GLMapImageGroupCallback {
}
