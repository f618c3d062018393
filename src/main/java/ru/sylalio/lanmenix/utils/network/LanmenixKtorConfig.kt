/*
 * Functional hook that lets callers adjust a Ktor client configuration; it can be passed as a
 * lambda.
 */
package ru.sylalio.lanmenix.utils.network

import io.ktor.client.HttpClientConfig

fun interface LanmenixKtorConfig {
    fun applyConfig(config: HttpClientConfig<*>)
}
