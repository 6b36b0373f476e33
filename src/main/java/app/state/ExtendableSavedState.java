/*
 * Saved view state that carries a map from string keys to Bundles on top of the parent state.
 * writeToParcel writes a count, then a key array, then a Bundle array in matching order. The
 * Parcel constructor reads them back in the same order to rebuild the map, so the two methods must
 * stay in step.
 */
package app.state;

import app.parcel.ParcelableCreatorFactory;

import androidx.customview.view.AbsSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

public final class ExtendableSavedState extends AbsSavedState {
	public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ParcelableCreatorFactory(3);
	public final SimpleArrayMap states;

	public ExtendableSavedState(Parcel in, ClassLoader loader) {
		super(in, loader);
		int size = in.readInt();
		String[] keys = new String[size];
		in.readStringArray(keys);
		Bundle[] bundles = new Bundle[size];
		in.readTypedArray(bundles, Bundle.CREATOR);
		states = new SimpleArrayMap(size);
		// keys[i] pairs with bundles[i]. If a key appears twice, put replaces the earlier value,
		// so the later Bundle wins.
		for (int i = 0; i < size; i++) {
			states.put(keys[i], bundles[i]);
		}
	}

	public ExtendableSavedState(Parcelable superState) {
		super(superState);
		// A fresh state starts with an empty map; entries are added to states from outside this
		// class.
		states = new SimpleArrayMap(0);
	}

	@Override
	public final String toString() {
		return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + states + "}";
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		SimpleArrayMap array = this.states;
		int size = array.size();
		out.writeInt(size);
		String[] keys = new String[size];
		Bundle[] bundles = new Bundle[size];
		// Keys and values are copied by index so that both arrays keep the map's order and stay
		// aligned for the reader.
		for (int i = 0; i < size; i++) {
			keys[i] = (String) array.keyAt(i);
			bundles[i] = (Bundle) array.valueAt(i);
		}
		out.writeStringArray(keys);
		out.writeTypedArray(bundles, 0);
	}
}
