package location;

import android.os.Binder;

/**
 * The binder a location service delivers updates to; it holds the current listener reference.
 */
public final class ListenerReceiver extends Binder {
    public final androidx.activity.m_2 holder;

    public ListenerReceiver(androidx.activity.m_2 holder) {
        this.holder = holder;
    }
}
