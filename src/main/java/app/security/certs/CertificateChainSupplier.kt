package app.security.certs

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import okhttp3.Address
import okhttp3.Handshake

/**
 * Supplies the certificate chain to check for a host, cleaned when a chain cleaner is configured.
 */
class CertificateChainSupplier(
        val certificatePinner: CertificatePinner,
        val certificateSource: Any?,
        val hostSource: Any?,
        val action: Int
) : () -> Any? {

   /**
    * Action 0 tolerates a missing cleaner and returns the list as given. Any other action needs the
    * cleaner to be non-null. Every certificate must be an X509Certificate, or the cast throws.
    */
   override operator fun invoke(): Any? =
           when (action) {
               0 -> {
                   val cleaner = certificatePinner.certificateChainCleaner
                   val certificates = certificateSource as List<Certificate>
                   (if (cleaner != null) cleaner.clean(certificates, hostSource as String) else certificates)
                           .map { it as X509Certificate }
               }
               else -> certificatePinner.certificateChainCleaner!!.clean((certificateSource as Handshake).peerCertificates(), (hostSource as Address).url().host())
           }
}
