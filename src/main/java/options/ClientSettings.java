/*
 * A single shared default settings object; no other instance can be made.
 */
package options;

/**
 * Settings of an API client.
 */
public final class ClientSettings {
    public static final ClientSettings DEFAULT = new ClientSettings();

    private ClientSettings() {
    }
}
