/*
 * Adds nothing to RemoteProxy; its constructor passes the remote binder and the interface
 * descriptor straight up.
 */
package services;

import android.os.IBinder;

import binder.RemoteProxy;

/**
 * The remote proxy behind ProfileHolder's service client.
 */
public class ServiceStub extends RemoteProxy {

    public ServiceStub(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
