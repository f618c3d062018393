package org.koin.generated.DefaultKy

/**
 * Groups the RAM storage and coroutine scopes so both are passed around as one dependency.
 * The container's builder (TwoDependencyProvider) makes it from the token storage and the RAM
 * storage instead; storageRam is accepted but never stored, only appTokenStorage is kept.
 */
class StorageHolder {
    val generalRamStorage: GeneralRamStorage?
    val coroutineScopes: CoroutineScopes?
    val appTokenStorage: AppTokenStorage

    internal constructor(generalRamStorage: GeneralRamStorage, coroutineScopes: CoroutineScopes) {
        this.generalRamStorage = generalRamStorage
        this.coroutineScopes = coroutineScopes
        this.appTokenStorage = generalRamStorage
    }

    internal constructor(storageAppToken: AppTokenStorage, storageRam: RamStorage) {
        this.generalRamStorage = null
        this.coroutineScopes = null
        this.appTokenStorage = storageAppToken
    }
}
