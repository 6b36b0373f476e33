package androidx.activity;

import api.ListenerRef;

/**
 * Holds the current listener reference of a registration; j is swapped under this object's lock.
 */
public class m_2 {
    public Object j;

    public ListenerRef a() {
        return (ListenerRef) j;
    }
}
