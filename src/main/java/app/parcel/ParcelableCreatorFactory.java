/*
 * Recreates ExtendableSavedState objects from a Parcel for the platform's parcel machinery. All
 * three methods build the same type, and none of them reads kind, so every kind yields
 * ExtendableSavedState.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.ExtendableSavedState;

/**
 * Makes saved states from parcels; kind names the state made, and 3, the only kind the app uses,
 * is ExtendableSavedState.
 */
public final class ParcelableCreatorFactory implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
    public final int kind;

    public ParcelableCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ExtendableSavedState(in, loader);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel in) {
        // The call without a loader passes null through as the loader.
        return new ExtendableSavedState(in, null);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
        // Every slot of the new array starts null.
        return new ExtendableSavedState[size];
    }
}
