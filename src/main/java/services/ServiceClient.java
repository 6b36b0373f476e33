package services;

/**
 * A client connected to a remote service.
 */
public abstract class ServiceClient extends RemoteServiceClient {
}
