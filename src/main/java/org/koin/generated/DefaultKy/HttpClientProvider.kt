/*
 * Wraps an OkHttpClientProvider as a NetworkClient2 and adds no members of its own.
 */
package org.koin.generated.DefaultKy

class HttpClientProvider(@JvmField val okHttpClientProvider: OkHttpClientProvider) : NetworkClient2
