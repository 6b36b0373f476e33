package P3;

import java.security.cert.Certificate;
import java.util.List;

/**
 * The outcome of a TLS handshake: the certificates the peer presented.
 */
public final class v_2 {
    private final List<Certificate> peerCertificates;

    public v_2(List<Certificate> peerCertificates) {
        this.peerCertificates = peerCertificates;
    }

    public List<Certificate> a() {
        return peerCertificates;
    }
}
