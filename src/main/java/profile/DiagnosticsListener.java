/*
 * Declares two callbacks: one takes an int result code with a Serializable payload, the other
 * takes no arguments.
 */
package profile;

import java.io.Serializable;

/**
 * Told the results and diagnostics of a profile install.
 */
public interface DiagnosticsListener {
    void reportResult(int resultCode, Serializable data);

    void logCompressed();
}
