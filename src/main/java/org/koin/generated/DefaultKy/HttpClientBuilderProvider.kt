package org.koin.generated.DefaultKy

import okhttp3.OkHttpClient

class HttpClientBuilderProvider(
    private val resolver: DependencyResolver17
) : () -> OkHttpClient.Builder {
    /**
     * Each call returns a new builder; the cast fails with ClassCastException unless the resolved
     * provider is a TrustedClientConfigurator.
     */
    override fun invoke(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        // Logs the request, looks the dependency up in the container and falls back to a second container on failure.
        val clientProvider = resolver.get(ClientProvider::class)
        (clientProvider as TrustedClientConfigurator).plainConfig.invoke(builder)

        return builder
    }
}
