package org.koin.generated.DefaultKy

/**
 * Хранит поставщика HTTP-клиента; [coroutineScopes] принимается, но не сохраняется.
 */
class NetworkConfig(
    val okHttpClientProvider: OkHttpClientProvider,
    coroutineScopes: CoroutineScopes2,
)
