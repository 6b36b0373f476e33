package M1;

/**
 * A callback role of CallbackAdapter with no members of its own.
 */
public interface z_2 {
}
