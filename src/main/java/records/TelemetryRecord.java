/*
 * An abstract base whose subclasses each write their own fields into an Android Parcel.
 */
package records;

import android.os.Parcel;

/**
 * A telemetry record that writes itself to a parcel.
 */
public abstract class TelemetryRecord {
    public abstract void writeToParcel(Parcel dest, int flags);
}
