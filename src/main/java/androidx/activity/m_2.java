package androidx.activity;

import api.ListenerRef;
import location.LocationClient;
import tasks.TaskCompletion;

/**
 * Holds the current listener reference of a registration; j is swapped under this object's lock.
 */
public class m_2 {
    public Object j;

    public ListenerRef a() {
        return (ListenerRef) j;
    }

    /**
     * Unregisters the listener held here from the client's receivers, completing the task with
     * whether one was registered.
     */
    public void f(Object client, Object completion) {
        LocationClient locationClient = (LocationClient) client;
        Object removed;
        synchronized (locationClient.receivers) {
            removed = locationClient.receivers.remove(a().key);
        }
        ((TaskCompletion) completion).trySetResult(removed != null);
    }
}
