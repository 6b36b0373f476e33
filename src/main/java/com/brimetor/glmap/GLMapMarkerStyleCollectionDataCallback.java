package com.brimetor.glmap;

/**
 * Supplies marker data to a {@link GLMapMarkerStyleCollection}.
 */
public interface GLMapMarkerStyleCollectionDataCallback {
}
