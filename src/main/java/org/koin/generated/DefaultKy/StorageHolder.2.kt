package org.koin.generated.DefaultKy

/**
 * storageRam is accepted but never stored; only appTokenStorage is kept.
 */
internal class StorageHolder(storageAppToken: AppTokenStorage, storageRam: RamStorage) {
    val appTokenStorage: AppTokenStorage = storageAppToken
}
