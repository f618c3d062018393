/*
 * Builds a TrustManagerFactory from certificates bundled as raw resources. Each resource is read
 * as text, stripped of PEM header and footer lines and line breaks, Base64-decoded and parsed as
 * X.509. Each certificate is then stored in an empty in-memory key store under the alias paired
 * with its resource. The factory is initialised from that key store, so its trust managers take
 * those entries as trust anchors.
 */
package app.payment

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory
import spay.sdk.R

object CertificateTrustManagers {

    fun createTrustManagerFactory(context: Context): TrustManagerFactory {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // ISO_8859_1 maps every byte to one char, so turning the file into text never fails; the
        // mapped list keeps the order of CERTIFICATE_RESOURCES.
        val certificates = CERTIFICATE_RESOURCES
            .map { (resourceId, _) ->
                context.resources
                    .openRawResource(resourceId)
                    .use { it.readBytes() }
                    .toString(StandardCharsets.ISO_8859_1)
                    .trim()
                    .replace("\\s+", "")
                    .replace("\n", "")
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .replace("-----BEGIN CERTIFICATE-----", "")
                    .replace("-----END CERTIFICATE-----", "")
                    .let { rawString ->
                        Base64.decode(rawString, Base64.NO_WRAP)
                    }.let { decodedByteArray ->
                        ByteArrayInputStream(decodedByteArray)
                    }
            }

        // load(null, null) creates an empty store; entries cannot be set on a key store before it
        // is loaded.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }

        certificates.forEachIndexed { index, certificateInputStream ->
            certificateInputStream.use { certInputStream ->
                val certificate: Certificate = certificateFactory.generateCertificate(certInputStream)
                // The alias is found by position, which works only because certificates was mapped
                // from CERTIFICATE_RESOURCES in the same order.
                keyStore.setCertificateEntry(CERTIFICATE_RESOURCES[index].second, certificate)
            }
        }

        return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(keyStore)
        }
    }

    /**
     * Pairs of raw resource id and key store alias; adding an entry here is enough for it to be
     * trusted.
     */
    val CERTIFICATE_RESOURCES = listOf<Pair<Int, String>>(
        R.raw.spay_ift_test_ext_g2_phone_auth to "ift_test_ext_g2",
        R.raw.spay_r11 to "r11")
}
