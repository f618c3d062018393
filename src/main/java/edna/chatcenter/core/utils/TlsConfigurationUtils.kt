package edna.chatcenter.core.utils

import android.content.res.Resources
import edna.chatcenter.core.models.SslSocketFactoryConfig
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** TLS settings of the chat's connections: a key store of pinned certificates and the socket factory over its trust managers. */
object TlsConfigurationUtils {

    /** A key store holding the certificates of the raw resources [certificateResIds]. */
    fun createTlsPinningKeyStore(resources: Resources, certificateResIds: List<Int>): KeyStore {
        val factory = CertificateFactory.getInstance("X.509")
        return KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            certificateResIds.forEachIndexed { index, resId ->
                resources.openRawResource(resId).use { setCertificateEntry("chat_certificate_$index", factory.generateCertificate(it)) }
            }
        }
    }

    fun getTrustManagers(keyStore: KeyStore): Array<TrustManager> =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }.trustManagers

    fun createSslSocketFactoryConfig(trustManagers: Array<TrustManager>): SslSocketFactoryConfig {
        val trustManager = trustManagers.filterIsInstance<X509TrustManager>().first()
        val context = SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }
        return SslSocketFactoryConfig(context.socketFactory, trustManager)
    }
}
