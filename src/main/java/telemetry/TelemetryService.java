/*
 * A plain holder whose two fields are public, mutable and null until set.
 */
package telemetry;

import android.os.IBinder;

/**
 * The remote telemetry service: its binder and interface descriptor.
 */
public class TelemetryService {
    public IBinder remote;
    public String descriptor;
}
