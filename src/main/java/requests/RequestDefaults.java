package requests;

/**
 * Constants shared by service requests.
 */
public final class RequestDefaults {
    public static final int CODE = 0;
}
