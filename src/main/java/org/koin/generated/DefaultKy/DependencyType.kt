package org.koin.generated.DefaultKy

import android.content.res.Resources
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The trust material of the SDK's HTTP clients, read from the app's [resources]
 * ([TrustedClientConfigurator] installs the trust manager). The tree ships no certificate of the
 * SDK's own, so the key store is null: the platform's trusted roots.
 */
class DependencyType(val resources: Resources) {
    val keyStore: KeyStore? = null

    /** The first trust manager created, reused by later clients. */
    var cachedTrustManager: X509TrustManager? = null

    fun createTrustManager(keyStore: KeyStore?): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
