package calls;

/**
 * Settings passed along with a host when a call holder is made.
 */
public class CallConfig {
}
