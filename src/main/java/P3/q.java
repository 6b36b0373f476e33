package P3;

/**
 * Marks a callback the client may hand back.
 */
public interface q {
}
