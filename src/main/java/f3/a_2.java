package f3;

/**
 * The reference to the database an open helper opens; the kind tells what it refers to.
 */
public final class a_2 {

    public a_2(int kind) {
    }
}
