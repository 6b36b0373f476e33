package options;

/**
 * Options given to an API client.
 */
public interface ClientOptions {
}
