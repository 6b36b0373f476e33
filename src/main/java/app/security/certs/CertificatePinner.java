/*
 * Holds only the optional chain cleaner, which stays null until a caller assigns the public field.
 */
package app.security.certs;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Pins the certificates a host may present; certificateChainCleaner, when set, cleans a presented
 * chain first.
 */
public final class CertificatePinner {
    public CertificateChainCleaner certificateChainCleaner;
}
