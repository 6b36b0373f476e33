/*
 * Declares one call to run against a connected client, reporting through a callback.
 */
package calls;

import android.os.RemoteException;

/**
 * A call run against a connected client, reporting to a callback.
 */
public interface ClientCall {
    /**
     * Runs the call on the given client, sends results to the callback, and can throw
     * RemoteException.
     */
    void dispatch(Object client, Object callback) throws RemoteException;
}
