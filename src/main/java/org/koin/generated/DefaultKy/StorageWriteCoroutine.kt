/*
 * Marks the entry keyed by firstKey plus secondKey as shown and not clicked.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class StorageWriteCoroutine(
  private val repository: OfferChipRepository,
  private val firstKey: String,
  private val secondKey: String,
) {
  suspend fun CoroutineScope.run() {
    val storageCollection = repository.uiRamStorage as ElkCustomElementRegistry
    // The key is plain concatenation, so "ab" plus "c" and "a" plus "bc" give the same entry.
    storageCollection.markShown(firstKey + secondKey, true)
    val storageCollection2 = repository.uiRamStorage as ElkCustomElementRegistry
    storageCollection2.markClicked(firstKey + secondKey, false)
  }
}
