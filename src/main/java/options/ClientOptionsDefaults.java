/*
 * A shared empty options instance; the private constructor keeps NONE the only one.
 */
package options;

/**
 * The empty client options.
 */
public final class ClientOptionsDefaults implements ClientOptions {
    public static final ClientOptionsDefaults NONE = new ClientOptionsDefaults();

    private ClientOptionsDefaults() {
    }
}
