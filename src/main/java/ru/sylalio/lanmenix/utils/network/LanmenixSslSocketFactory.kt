/*
 * Builds TLS trust from the certificates bundled as raw resources. getKeystore loads each raw
 * resource into an empty in-memory keystore. getTrustManager gives that keystore to the platform's
 * default trust manager factory. getSslSocketFactory wraps the resulting trust manager in an SSL
 * context. Each call reloads the resources, so nothing is cached.
 */
package ru.sylalio.lanmenix.utils.network

import android.content.Context
import timber.log.Timber
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object LanmenixSslSocketFactory {

    private fun getKeystore(context: Context): KeyStore {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())

        // Loading with null inputs initialises an empty keystore; entries cannot be added before
        // this.
        keyStore.load(null, null)

        for (field in R.raw::class.java.fields.asList()) {
            // Resource IDs are static fields read by reflection, so the object argument is
            // ignored.
            val keyId = field.getInt(field)
            val inputStream = context.resources.openRawResource(keyId)

            val certificateFactory = CertificateFactory.getInstance("X.509")

            try {
                val certificate = inputStream.use { certificateFactory.generateCertificate(it) }
                // The alias is built from the resource ID, so ID 2131755008 gives "ca2131755008"
                // and aliases stay unique.
                keyStore.setCertificateEntry("ca$keyId", certificate)
            } catch (exception: CertificateException) {
                // A resource that is not a valid certificate is logged and skipped.
                Timber.e(exception)
            }
        }

        return keyStore
    }

    fun getSslSocketFactory(context: Context): SSLSocketFactory {
        SSLContext.getInstance("SSL").run {
            init(null, arrayOf(getTrustManager(context)), null)
            return socketFactory
        }
    }

    fun getTrustManager(context: Context): X509TrustManager {
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(getKeystore(context))
            // Only the first trust manager the factory produces is used.
            return trustManagers[0] as X509TrustManager
        }
    }
}
