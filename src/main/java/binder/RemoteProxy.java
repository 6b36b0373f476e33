/*
 * Wraps an IBinder: callers get a parcel from obtainData, fill it, and hand it to transact or
 * transactOneway, which always recycle it. transact returns the reply positioned after the
 * exception header or throws the remote exception, and a one-way call gets no reply.
 */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A proxy that sends calls to a remote binder under an interface descriptor.
 */
public class RemoteProxy {
    private final IBinder remote;
    private final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * A new parcel that already holds the interface token.
     */
    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends data, recycles it and returns the reply, past its exception header; the caller
     * recycles the reply.
     */
    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException throws if the remote side wrote an exception, so a returned reply
            // never carries one.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The caller never receives the reply on this path, so it is recycled here.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Sends data as a one-way call and recycles it.
     */
    public void transactOneway(Parcel data, int code) throws RemoteException {
        try {
            // FLAG_ONEWAY makes transact return without waiting for the remote side, so no reply
            // parcel is passed.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
