package org.koin.generated.DefaultKy

import okhttp3.OkHttpClient

/** The plain configuration of a builder the SDK hands out: the parent's timeouts and trust manager, no logger. */
internal class HostnameVerifierHolder(
    val parent: TrustedClientConfigurator
) : (OkHttpClient.Builder) -> OkHttpClient.Builder {
    override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder = parent.configureClient(builder)
}
