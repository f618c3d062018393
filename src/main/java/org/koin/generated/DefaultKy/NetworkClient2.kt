package org.koin.generated.DefaultKy

/** The SDK's HTTP client as the network config takes it (implemented by [HttpClientProvider]). */
interface NetworkClient2
