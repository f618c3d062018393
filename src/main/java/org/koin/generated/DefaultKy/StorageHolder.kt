package org.koin.generated.DefaultKy

/**
 * Groups the RAM storage and coroutine scopes so both are passed around as one dependency.
 */
class StorageHolder internal constructor(
    val generalRamStorage: GeneralRamStorage,
    val coroutineScopes: CoroutineScopes
)
