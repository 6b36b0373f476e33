/*
 * Lets code rethrow a RemoteException where a checked exception cannot be declared.
 */
package errors;

import android.os.RemoteException;

/**
 * An unchecked wrapper for a failed remote call.
 */
public final class RemoteFailure extends RuntimeException {
    public RemoteFailure(RemoteException cause) {
        super(cause);
    }
}
