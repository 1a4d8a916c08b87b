/*
 * Maps one X.509 certificate to another through a single method.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateProcessor {
    X509Certificate process(X509Certificate x509Certificate);
}
