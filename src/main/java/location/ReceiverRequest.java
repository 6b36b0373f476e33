/*
 * A Parcelable request that carries a type code, the old and new receiver binders, a result
 * callback, a PendingIntent and a tag to the location service.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Registers a receiver with the location service, replacing the previous one.
 */
public final class ReceiverRequest implements Parcelable {
    private final int type;
    private final ListenerReceiver previous;
    private final ListenerReceiver receiver;
    private final IBinder callback;
    private final PendingIntent pendingIntent;
    private final String tag;

    public ReceiverRequest(int type, ListenerReceiver previous, ListenerReceiver receiver, IBinder callback, PendingIntent pendingIntent, String tag) {
        this.type = type;
        this.previous = previous;
        this.receiver = receiver;
        this.callback = callback;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the answer is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, and the reader must take the values in the same
        // order, so reordering or inserting a write breaks decoding.
        dest.writeInt(type);
        // writeStrongBinder sends the binder objects themselves, so the service can call back into
        // them; a null binder is written as null.
        dest.writeStrongBinder(previous);
        dest.writeStrongBinder(receiver);
        dest.writeStrongBinder(callback);
        // writeParcelable also records the class name, so a null pendingIntent can be written.
        dest.writeParcelable(pendingIntent, flags);
        dest.writeString(tag);
    }
}
