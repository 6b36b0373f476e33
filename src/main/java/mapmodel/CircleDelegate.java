package mapmodel;

/**
 * The remote side of a circle drawn on the map.
 */
public interface CircleDelegate {
}
