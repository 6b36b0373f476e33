package binder;

/**
 * Constants shared by parcel helpers.
 */
public final class ParcelSupport {
    public static final int CODE = 0;
}
