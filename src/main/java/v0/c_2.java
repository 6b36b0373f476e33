package v0;

/**
 * An entry made for each G3.f_2.
 */
public class c_2 {
}
