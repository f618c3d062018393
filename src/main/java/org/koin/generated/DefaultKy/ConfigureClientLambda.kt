/*
 * Passes the configurator's log-provider secondary state to the OkHttp builder, then lets the
 * configurator finish the client setup.
 */
package org.koin.generated.DefaultKy

import okhttp3.OkHttpClient

internal class ConfigureClientLambda(
    private val trustedClientConfigurator: TrustedClientConfigurator
) : Function1<OkHttpClient.Builder, Any> {

    override fun invoke(builder: OkHttpClient.Builder): Any {
        // logProvider must be a LogProviderState, or the cast throws.
        val state = (trustedClientConfigurator.logProvider as LogProviderState).secondaryState

        builder.a(state)
        return trustedClientConfigurator.configureClient(builder)
    }
}
