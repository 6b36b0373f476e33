/*
 * Reading its static marker forces this class to initialize first.
 */
package mapmodel;

/**
 * Parcel helper of the map model; reading marker loads the class.
 */
public final class ParcelHelper {
    public static int marker;
}
