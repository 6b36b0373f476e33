/*
 * A Parcelable start-updates call: an operation code, the wrapped request, the listener binder,
 * the receiver and PendingIntent that updates can go to, and a callback for the result.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks the location service to start updates for a request, delivered to a receiver.
 */
public final class UpdateRequest implements Parcelable {
    private final int operation;
    private final RequestWrapper request;
    private final IBinder locationListener;
    private final ListenerReceiver receiver;
    private final PendingIntent pendingIntent;
    private final CompletionCallback callback;
    private final String tag;

    public UpdateRequest(int operation, RequestWrapper request, IBinder locationListener, ListenerReceiver receiver, PendingIntent pendingIntent, CompletionCallback callback, String tag) {
        this.operation = operation;
        this.request = request;
        this.locationListener = locationListener;
        this.receiver = receiver;
        this.pendingIntent = pendingIntent;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the answer is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format the service reads back, starting with the operation
        // code.
        dest.writeInt(operation);
        // The nested RequestWrapper writes its own fields after its class name.
        dest.writeParcelable(request, flags);
        // Binders travel as live references, and null ones are written as null.
        dest.writeStrongBinder(locationListener);
        dest.writeStrongBinder(receiver);
        dest.writeParcelable(pendingIntent, flags);
        // CompletionCallback is a Binder, so it also travels as a strong binder, and the service
        // can report back through it.
        dest.writeStrongBinder(callback);
        dest.writeString(tag);
    }
}
