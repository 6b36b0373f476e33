/*
 * Exists so that code can force class initialization by reading the static marker.
 */
package mapmodel;

/**
 * The circle delegate's stub side; reading marker loads the class.
 */
public final class CircleStub {
    public static int marker;
}
