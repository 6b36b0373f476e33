/*
 * A binder object handed to the location service; the shared holder lets the client swap or remove
 * the listener behind it.
 */
package location;

import android.os.Binder;

/**
 * The binder a location service delivers updates to; it holds the current listener reference.
 */
public final class ListenerReceiver extends Binder {
    public final ListenerHolder holder;

    public ListenerReceiver(ListenerHolder holder) {
        this.holder = holder;
    }
}
