/*
 * A suspending action that marks an entry in the repository's uiRamStorage as not visible.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class StoreSaveCoroutine(
    val repository: OfferChipRepository,
    val name: String,
    val value: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val storage = repository.uiRamStorage
        // The key joins name and value directly: "chip" and "42" give "chip42".
        storage.updateVisibility(name + value, false)
    }
}
