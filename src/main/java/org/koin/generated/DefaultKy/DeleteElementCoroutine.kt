/*
 * Removes one element from the shared registry flow while holding the storage mutex, then logs the
 * removed id.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.sync.withLock

private class DeleteElementCoroutine(
    private val storage: ElkCustomElementRegistry,
    private val elementId: String,
) {
    suspend operator fun invoke() {
        val elementMutex = storage.mutex
        elementMutex.withLock {
            // Copying leaves the published map untouched and emits a new object; an absent id just
            // emits an equal copy.
            val newMap = copyHashMap(storage.registry.value)
            newMap.remove(elementId)
            storage.registry.emit(newMap)
        }
        DiLogger2.log(
            "UIRamStorageImpl",
            "deleteElementDataELK emit link - $elementId"
        )
    }
}
