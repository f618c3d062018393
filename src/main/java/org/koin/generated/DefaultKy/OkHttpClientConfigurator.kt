package org.koin.generated.DefaultKy

import okhttp3.OkHttpClient

internal class OkHttpClientConfigurator(
    val parent: TrustedClientConfigurator
) : (OkHttpClient.Builder) -> OkHttpClient.Builder {
    /**
     * Adds the network logger's interceptor to the builder before the parent configuration, so the
     * parent's settings can still override it.
     */
    override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.addInterceptor(parent.logProvider.networkLogger)
        return parent.configureClient(builder)
    }
}
