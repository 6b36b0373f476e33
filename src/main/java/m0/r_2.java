package m0;

/**
 * The argument CallbackAdapter hands to a p_2 receiver.
 */
public class r_2 {
}
