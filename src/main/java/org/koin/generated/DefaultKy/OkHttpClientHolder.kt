package org.koin.generated.DefaultKy

import okhttp3.OkHttpClient

// Builds two clients, each configured by its own builder lambda of the provider.
class OkHttpClientHolder(
    okHttpLambdaProvider: ClientProvider,
) : OkHttpClientProvider {
    /**
     * The provider must also be a TrustedClientConfigurator; otherwise the cast throws while this
     * holder is being built.
     */
    public val clientA: OkHttpClient = OkHttpClient.Builder().also {
        (okHttpLambdaProvider as TrustedClientConfigurator).networkLoggingConfig.invoke(it)
    }.build()

    /**
     * Built after clientA from a fresh builder, so neither client shares builder settings with the
     * other.
     */
    public val clientB: OkHttpClient = OkHttpClient.Builder().also {
        (okHttpLambdaProvider as TrustedClientConfigurator).analyticLoggingConfig.invoke(it)
    }.build()
}
