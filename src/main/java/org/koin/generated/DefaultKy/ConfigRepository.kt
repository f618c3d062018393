package org.koin.generated.DefaultKy

/** The SDK's source of its remote config (implemented by [MobileConfigFetcher]). */
interface ConfigRepository {
    /** The config response, or the error it ended with. */
    suspend fun fetchConfig(): Any?
}
