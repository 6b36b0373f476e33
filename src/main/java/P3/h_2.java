package P3;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Pins the certificates a host may present; b, when set, cleans a presented chain first.
 */
public final class h_2 {
    public CertificateChainCleaner b;
}
