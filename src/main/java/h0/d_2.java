package h0;

/**
 * Opens a database.
 */
public interface d_2 {
}
