package requests;

import android.os.Parcelable;

/**
 * A request sent to a remote service in a parcel.
 */
public abstract class ServiceRequest implements Parcelable {
}
