/*
 * Plain mutable holder with public fields and no checks; autoResolve stays false until a caller
 * sets it.
 */
package app.request;

/**
 * A remote method request: payload holds the required features or the remote call, method the
 * request whose payload runs, autoResolve whether missing features are resolved first.
 */
public final class RequestSpec {
   public Object payload;
   public Object method;
   public boolean autoResolve;
}
