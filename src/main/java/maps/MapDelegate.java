/*
 * Fixes the map delegate's interface descriptor, so callers supply only the remote binder.
 */
package maps;

import android.os.IBinder;

import binder.RemoteProxy;

/**
 * The proxy of the remote map.
 */
public final class MapDelegate extends RemoteProxy {
    public MapDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }
}
