package telemetry;

import services.RemoteServiceClient;

/**
 * A client connected to the telemetry service.
 */
public abstract class TelemetryClient extends RemoteServiceClient {
}
