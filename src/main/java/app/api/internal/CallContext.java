/*
 * Keys registrations by ListenerKey, so one listener object maps to at most one Registration; a
 * second put for the same listener replaces the first.
 */
package app.api.internal;

import java.util.HashMap;
import java.util.Map;

import api.ListenerKey;
import app.tasks.ApiClient;

/**
 * What a call runs against: the connected client and the listener registrations made through it.
 */
public final class CallContext {
   public ApiClient client;
   public final Map<ListenerKey, Registration> activeCalls = new HashMap<>();
}
