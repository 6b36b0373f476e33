/*
 * A base for a client bound to a remote location service; subclasses supply the feature list and
 * the service.
 */
package location;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import feature.ApiFeature;

/**
 * A connected location client: the features its service offers, the service, and the receivers
 * registered per listener key.
 */
public abstract class LocationClient {
    /**
     * A raw HashMap that is not thread-safe; callers lock on it, as ListenerHolder.unregister
     * does.
     */
    public final Map receivers = new HashMap();

    public abstract ApiFeature[] getFeatures();

    public abstract Object getService() throws RemoteException;
}
