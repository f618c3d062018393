/*
 * Marks whether the root UI for link is in error by copying the rootUIError map, setting that
 * entry and emitting the copy.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.sync.withLock

internal class RootUiErrorSaver(private val storage: ElkCustomElementRegistry, private val link: String, private val isError: Boolean) {
    suspend operator fun invoke() {
        val ramStorage = storage
        val mutex = ramStorage.mutexMap
        // Holding mutexMap across the read, copy and emit keeps concurrent savers from overwriting
        // each other's entries.
        mutex.withLock {
            val currentMap = copyHashMap(ramStorage.rootUIError.value)
            currentMap[link] = isError
            ramStorage.rootUIError.emit(currentMap)
        }
        DiLogger2.log("UIRamStorageImpl", "setRootUIError emit link: String - $link, isError: Boolean - $isError")
    }
}
