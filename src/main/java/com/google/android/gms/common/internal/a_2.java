package com.google.android.gms.common.internal;

/**
 * A client of a remote service; p() gives the connected service.
 */
public abstract class a_2 {
    public abstract Object p();
}
