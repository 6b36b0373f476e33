/*
 * Fixes the interface descriptor passed to RemoteProxy, so only the remote binder varies between
 * instances.
 */
package location;

import android.os.IBinder;

import binder.RemoteProxy;

/**
 * The proxy of the remote location service.
 */
public class LocationService extends RemoteProxy {
    public LocationService(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }
}
