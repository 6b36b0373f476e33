/*
 * CallContext keeps one of these per listener; both fields are set by whoever makes the
 * registration.
 */
package app.api.internal;

import app.dispatch.ListenerCallback;
import app.input.ProfileHolder;

/**
 * A listener registration: callback registers the listener, profile holds what unregisters it.
 */
public final class Registration {
   public ListenerCallback callback;
   public ProfileHolder profile;
}
