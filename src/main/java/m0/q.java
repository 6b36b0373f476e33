package m0;

/**
 * Applies an argument to a receiver; CallbackAdapter's id picks which of the receiver's calls.
 */
public interface q {
    void a(p_2 receiver, r_2 argument);
}
