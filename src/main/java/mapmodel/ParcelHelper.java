package mapmodel;

import android.os.Parcel;
import android.os.Parcelable;

import services.ParcelWriter;

/**
 * Parcel helpers of the map model; reading marker loads the class.
 */
public final class ParcelHelper {
    public static int marker;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        ParcelWriter.writeParcelable(parcel, value);
    }
}
