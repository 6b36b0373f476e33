/*
 * Static helpers that write values in a layout where the reader checks an int presence flag before
 * it reads a parcelable.
 */
package services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes values to a parcel in the form remote services read.
 */
public final class ParcelWriter {
    /**
     * Writes 0 for null, else 1 followed by the value.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0 writes the value as a plain value, not as a method's return value.
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeBinder(Parcel parcel, IBinder binder) {
        // Writes the binder object itself into the parcel, not any data it holds.
        parcel.writeStrongBinder(binder);
    }
}
