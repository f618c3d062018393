/*
 * Configures an OkHttp builder with fixed timeouts, redirects and retries, plus a custom TLS trust
 * manager. The trust manager is taken from the trust holder, created from its key store the first
 * time and then cached on the holder.
 */
package org.koin.generated.DefaultKy

import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import okhttp3.OkHttpClient

internal class  TrustedClientConfigurator(
    val logProvider: LoggerRegistry,
    private val trustHolder: DependencyType,
) :
    ClientProvider {

    val networkLoggingConfig = OkHttpClientConfigurator(this)
    val analyticLoggingConfig = OkHttpBuilderLambda(this)
    val plainConfig = HostnameVerifierHolder(this)

    // Applies fixed timeouts and redirects; installs the holder's trust manager when one can be obtained
    fun configureClient(clientBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        return clientBuilder.apply {
            val delegate = trustHolder
            // 15000 ms sets a 15-second limit for connect, read and write, each on its own.
            connectTimeout(15000L, TimeUnit.MILLISECONDS)
            readTimeout(15000L, TimeUnit.MILLISECONDS)
            writeTimeout(15000L, TimeUnit.MILLISECONDS)
            followRedirects(true)
            followSslRedirects(true)
            // Any exception while getting the trust manager gives null, so the builder keeps
            // OkHttp's default socket factory.
            runCatching {
                delegate.cachedTrustManager ?: delegate.createTrustManager(delegate.keyStore).also {
                    delegate.cachedTrustManager = it
                }
            }.getOrNull()?.let { manager ->
                val sslContext = SSLContext.getInstance("TLS")
                val trustCertificates = arrayOf<TrustManager>(manager)
                // No key managers are passed, so no client certificate is offered.
                sslContext.init(null, trustCertificates, SecureRandom())
                sslSocketFactory(sslContext.socketFactory, manager)
            }
            retryOnConnectionFailure(true)
        }
    }
}
