/*
 * A Parcelable whose writeToParcel writes nothing, so its parcel form carries no circle fields at
 * all.
 */
package shapes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The options of a circle to draw, sent to the map as a parcel.
 */
public final class MapCircleOptions implements Parcelable {
    @Override
    public int describeContents() {
        // Returning 0 reports that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
