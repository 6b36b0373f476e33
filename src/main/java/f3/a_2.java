package f3;

/**
 * Holds one value; kind tells what the value is.
 */
public final class a_2 {
    public final int kind;
    public Object value;

    public a_2(int kind) {
        this.kind = kind;
    }
}
