/*
 * Contract for finding an X.509 certificate related to a given certificate by its issuer and
 * signature.
 */
package security.cert;

import java.security.cert.X509Certificate;

public interface CertificateFinder {
    X509Certificate findByIssuerAndSignature(X509Certificate certificate);
}
