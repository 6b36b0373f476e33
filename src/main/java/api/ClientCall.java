/*
 * Implementations cast client and completion themselves; a failed remote call surfaces as a
 * RemoteException.
 */
package api;

import android.os.RemoteException;

/**
 * A location call run against a connected client, reporting to a task completion.
 */
public interface ClientCall {
    void requestLocationUpdates(Object client, Object completion) throws RemoteException;
}
