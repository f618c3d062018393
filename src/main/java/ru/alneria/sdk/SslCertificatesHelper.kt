/*
 * Exports the platform's default trusted X.509 issuers as concatenated PEM text for native code,
 * returning null if any step throws.
 */
package ru.alneria.sdk

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import vm.NativeBinding

internal object SslCertificatesHelper {
    @JvmStatic
    @NativeBinding
    @Suppress("unused")
    fun getCertificates(): ByteArray? {
        val certificatePrefix = "-----BEGIN CERTIFICATE-----\n".toByteArray()
        val certificatePostfix = "\n-----END CERTIFICATE-----\n".toByteArray()

        val outputStream = ByteArrayOutputStream()
        try {
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system default trust store.
            tmf.init(null as KeyStore?)
            var count = 0
            for (tm in tmf.trustManagers) {
                if (tm is X509TrustManager) {
                    for (cert in tm.acceptedIssuers) {
                        outputStream.write(certificatePrefix)
                        // NO_WRAP puts the whole base64 body on one line between the PEM markers.
                        outputStream.write(Base64.encode(cert.encoded, Base64.NO_WRAP))
                        outputStream.write(certificatePostfix)
                        count++
                    }
                }
            }
            Logger.i("Loading $count system certificates")
            // With no X509 trust managers the result is an empty array, not null.
            return outputStream.toByteArray()
        } catch (e: Exception) {
            Logger.e("Failed to load system certificates", e)
        }

        return null
    }
}
