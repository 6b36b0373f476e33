package com.brimetor.glmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GLMapInfo extends GLNativeObject {
    public GLMapInfo(long nativePtr) {
        super(nativePtr);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality goes by map ID, so two wrappers with different native pointers but the same ID
        // are equal.
        return (obj instanceof GLMapInfo) && getMapID() == ((GLMapInfo) obj).getMapID();
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the ID.
        return (int) getMapID();
    }

    /**
     * Source retention only: these values are checked in source and do not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        /**
         * State values of {@link GLMapInfo}
         */

        int REMOVED = 0x00;
        int NOT_DOWNLOADED = 0x01;
        int DOWNLOADED = 0x02;
        int NEED_UPDATE = 0x03;
        int NEED_RESUME = 0x04;
        int IN_PROGRESS = 0x05;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSet {
        /**
         * Data sets to be downloaded
         */
        int MAP = 0;
        /**
         * Used as an index; valid data sets run from 0 to COUNT - 1.
         */
        int NAVIGATION = 1;
        /**
         * The number of data sets, not a data set.
         */
        int COUNT = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSetMask {
        /**
         * Data sets masks
         */
        int MAP = 0x01;
        /**
         * Each mask bit is 1 shifted left by the DataSet index; ALL is 0x03.
         */
        int NAVIGATION = 0x02;
        int ALL = MAP | NAVIGATION;
    }

    public native double getLat();

    public native double getLon();

    public native long getMapID();

    public native boolean isCollection();

    public native GLMapInfo[] getMaps();

    public native String getLocalizedName(GLMapLocaleSettings locale);

    public native long getSizeOnDisk(int dataSet);

    public native long getSizeOnServer(int dataSet);

    /**
     * get state for specific set
     *
     * @param dataSet data set
     * @return return current state
     * @see DataSet
     * @see State
     */
    public native int getState(@DataSet int dataSet);

    /**
     * get state for specific sets
     *
     * @param mask     returns current state for sets that are signalled in the mask
     * @param expected expected state for all the sets
     * @return {@code true} if all the sets are in the expected state
     * @see DataSetMask
     */
    public native boolean haveState(@DataSetMask int mask, @State int expected);

    /**
     * get state for specific sets
     *
     * @param mask returns current state for sets that are signalled in the mask
     * @return returns state for required data sets
     * @see DataSetMask
     * @see State
     */
    public native int dataSetsWithState(@DataSetMask int mask);

    @Override
    public native long getDisposeFunction();
}
