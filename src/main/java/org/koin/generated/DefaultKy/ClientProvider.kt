package org.koin.generated.DefaultKy

/**
 * The SDK's source of OkHttp client configurations, as the container keys it (implemented by
 * [TrustedClientConfigurator]).
 */
interface ClientProvider
