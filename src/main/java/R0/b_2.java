package R0;

/**
 * Told how a client's connection is coming along.
 */
public interface b_2 {
}
