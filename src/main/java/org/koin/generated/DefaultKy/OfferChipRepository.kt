package org.koin.generated.DefaultKy

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

class OfferChipRepository(
    internal val elkRepository: ElkRepository,
    private val coroutineScopes: CoroutineScopes2,
    internal val uiRamStorage: UiRamStorage
) {
    /**
     * Holds jobs by string key and is safe to touch from several threads.
     */
    private val jobs = ConcurrentHashMap<String, Job>()

    /**
     * The storage key is key1 followed by key2, so "ab"+"c" and "a"+"bc" map to the same entry.
     */
    suspend fun loadOffer(key1: String, key2: String, source: RootELKResponse, rootType: ELKRootType) {
        val elkRoot = source.buildElkData(key1, key2, rootType)
        // Wait until the data is stored before updating its state.
        uiRamStorage.saveWidgets(key1 + key2, elkRoot).join()
        uiRamStorage.updateVisibility(key1 + key2, !elkRoot.isFill())

        // The partner theme is applied only when the merged data carries a partner property, and
        // it builds on the last stored payment config.
        elkRoot.partnerProperty?.let { partner ->
            uiRamStorage.modify { PartnerThemeMapper.applyPartnerTheme(this, partner) }
        }
    }

    /**
     * Marks the entry done loading, under the same concatenated key that loadOffer uses.
     */
    fun markShown(key1: String, key2: String) {
        uiRamStorage.updateVisibility(key1 + key2, false)
    }
}
