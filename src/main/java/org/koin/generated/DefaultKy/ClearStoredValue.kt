/*
 * Removes the key's entry from the store's values, then clears that key's flag in its UI RAM
 * storage.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class ClearStoredValue(
    private val store: ValueStore,
    private val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.values.remove(key)
        val uiStorage = store.uiStorage
        (uiStorage as UiRamStorageImpl).setFlag(key, false)
    }
}
