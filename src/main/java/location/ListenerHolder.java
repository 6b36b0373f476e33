/*
 * Owns the listener reference shared with a ListenerReceiver and removes its registration from a
 * LocationClient.
 */
package location;

import api.ListenerRef;
import tasks.TaskCompletion;

/**
 * Holds the current listener reference of a registration; ref is swapped under this object's lock.
 */
public class ListenerHolder {
    public Object ref;

    public ListenerRef listenerRef() {
        // Casts the stored ref, so it must only be called once ref holds a ListenerRef.
        return (ListenerRef) ref;
    }

    /**
     * Unregisters the listener held here from the client's receivers, completing the task with
     * whether one was registered.
     */
    public void unregister(Object client, Object completion) {
        LocationClient locationClient = (LocationClient) client;
        Object removed;
        // The receivers map is a plain HashMap, so removal happens under its monitor.
        synchronized (locationClient.receivers) {
            removed = locationClient.receivers.remove(listenerRef().key);
        }
        ((TaskCompletion) completion).trySetResult(removed != null);
    }
}
