package services;

/**
 * A client connected to a remote service.
 */
public abstract class ServiceClient extends com.google.android.gms.common.internal.a_2 {
}
