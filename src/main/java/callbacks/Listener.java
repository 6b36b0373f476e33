/*
 * Two callbacks: one for a value of any type and one for an int code.
 */
package callbacks;

/**
 * Receives the outcome of a request: a value, or a failure code.
 */
public interface Listener {
    void onValue(Object value);

    void onFailure(int code);
}
