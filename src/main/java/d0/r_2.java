package d0;

/**
 * The callback of a swipe and drag helper for a list; a caches the maximum drag scroll speed,
 * -1 until first computed.
 */
public abstract class r_2 {
    public int a;
}
