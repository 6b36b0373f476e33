package T3;

/**
 * A connection; e is its TLS handshake, null until one is made.
 */
public final class l_2 {
    public P3.v_2 e;
}
