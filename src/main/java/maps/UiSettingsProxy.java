/*
 * Wraps a remote UI settings binder under whatever descriptor the caller passes in.
 */
package maps;

import android.os.IBinder;

import binder.RemoteProxy;

/**
 * The proxy of the remote map's UI settings.
 */
public class UiSettingsProxy extends RemoteProxy {
    public UiSettingsProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }
}
