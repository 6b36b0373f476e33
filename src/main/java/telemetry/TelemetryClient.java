package telemetry;

/**
 * A client connected to the telemetry service.
 */
public abstract class TelemetryClient extends com.google.android.gms.common.internal.a_2 {
}
