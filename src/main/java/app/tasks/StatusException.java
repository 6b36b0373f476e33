package app.tasks;

import com.google.android.gms.common.api.Status;

/** An exception which wraps a {@link Status}. */
public class StatusException extends Exception {

    /** The wrapped {@link Status}. */
    public final Status status;

    /**
     * The message has the form "code: message". A null message gives an empty suffix, never the
     * text "null".
     */
    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
