package G3;

/**
 * An item that gets a v0.c_2 entry.
 */
public class f_2 {
}
