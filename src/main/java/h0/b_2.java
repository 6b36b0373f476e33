package h0;

/**
 * What a database open helper is made from: the database name and its callback.
 */
public final class b_2 {
    public String b;
    public L3.a_2 c;
}
