/*
 * Adds nothing to StatusException; the status passes straight to the parent, and callers tell the
 * two apart only by type.
 */
package app.api;

import com.google.android.gms.common.api.Status;

import app.tasks.StatusException;

/**
 * A StatusException whose status carries a resolution the user can be shown.
 */
public class ResolvableStatusException extends StatusException {

    public ResolvableStatusException(Status status) {
        super(status);
    }
}
