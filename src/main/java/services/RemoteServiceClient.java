/*
 * Subclasses supply getService, which returns an untyped Object, so callers must cast the result.
 */
package services;

/**
 * A client of a remote service; getService() gives the connected service.
 */
public abstract class RemoteServiceClient {
    public abstract Object getService();
}
