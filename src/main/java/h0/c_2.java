package h0;

/**
 * Makes the open helper of a database from its configuration.
 */
public interface c_2 {
    d_2 d(b_2 configuration);
}
