/*
 * A Parcelable bundle of a LocationRequest and eight delivery options, written in a fixed order
 * for the location service.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/**
 * A location request with the options the location service reads alongside it.
 */
public final class RequestWrapper implements Parcelable {
    private final LocationRequest request;
    /**
     * A raw List. writeList writes each element by its runtime type, so every element must be a
     * type Parcel can write.
     */
    private final List clients;
    private final boolean hideFromAppOps;
    private final boolean forceCoarseLocation;
    private final String tag;
    private final boolean exemptFromBackgroundThrottle;
    private final boolean bypass;
    private final String moduleId;
    private final long maxWaitTime;

    public RequestWrapper(LocationRequest request, List clients, boolean hideFromAppOps, boolean forceCoarseLocation, String tag, boolean exemptFromBackgroundThrottle, boolean bypass, String moduleId, long maxWaitTime) {
        this.request = request;
        this.clients = clients;
        this.hideFromAppOps = hideFromAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.tag = tag;
        this.exemptFromBackgroundThrottle = exemptFromBackgroundThrottle;
        this.bypass = bypass;
        this.moduleId = moduleId;
        this.maxWaitTime = maxWaitTime;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the answer is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested request is written with its class name, so the reader can rebuild the right
        // type.
        dest.writeParcelable(request, flags);
        dest.writeList(clients);
        // Each boolean is written as an int, 1 for true and 0 for false.
        dest.writeInt(hideFromAppOps ? 1 : 0);
        dest.writeInt(forceCoarseLocation ? 1 : 0);
        dest.writeString(tag);
        dest.writeInt(exemptFromBackgroundThrottle ? 1 : 0);
        dest.writeInt(bypass ? 1 : 0);
        dest.writeString(moduleId);
        // maxWaitTime is the last value in the parcel.
        dest.writeLong(maxWaitTime);
    }
}
