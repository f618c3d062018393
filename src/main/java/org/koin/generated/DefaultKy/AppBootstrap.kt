package org.koin.generated.DefaultKy

/** The ELK data handler's cache-restore step, holding the SDK's RAM storage and coroutine scopes. */
class AppBootstrap(
    val generalRamStorage: GeneralRamStorage,
    val coroutineScopes: CoroutineScopes2,
)
