/*
 * Stores payload under link in the registry's map: under the mutex it copies the current map, puts
 * the entry and emits the new map, then logs outside the lock.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.sync.withLock
import sid.sdk.ui.models.root.ELKData

/**
 * Одноразовый эмит для корневой ELK-секции
 * из UIRamStorageImpl.setRootUIComponents.
 */
class RootLinkEmitter(
    private val storage: ElkCustomElementRegistry,
    private val link: String,
    private val payload: ELKData,
) {
    suspend fun emit() {
        val storageiml = storage
        // Holding the mutex across read, copy and emit keeps concurrent emit calls from losing
        // each other's entries.
        storageiml.mutex.withLock {
            val current = copyHashMap(storageiml.registry.value)
            current[link] = payload

            storageiml.registry.emit(current)
        }
        DiLogger2.log(
            tag = "UIRamStorageImpl",
            message = "setRootUIComponents emit link - $link, data - $payload"
        )
    }
}
