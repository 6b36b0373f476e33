package R0;

/**
 * The account access a client is authorized with.
 */
public interface f_2 {
}
