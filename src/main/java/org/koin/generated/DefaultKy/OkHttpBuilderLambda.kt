package org.koin.generated.DefaultKy

import okhttp3.OkHttpClient

/**
 * The second client's configuration: the analytic logger's interceptor, then the parent's
 * configuration (the counterpart of [OkHttpClientConfigurator], which adds the network logger's).
 */
internal class OkHttpBuilderLambda(
    val parent: TrustedClientConfigurator
) : (OkHttpClient.Builder) -> OkHttpClient.Builder {
    override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.addInterceptor(parent.logProvider.analyticLogger)
        return parent.configureClient(builder)
    }
}
