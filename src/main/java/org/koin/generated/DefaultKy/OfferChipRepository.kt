package org.koin.generated.DefaultKy

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

class OfferChipRepository(
    private val elkRepository: ElkRepository,
    private val coroutineScopes: CoroutineScopes2,
    private val uiRamStorage: UiRamStorage
) {
    /**
     * Holds jobs by string key and is safe to touch from several threads.
     */
    private val jobs = ConcurrentHashMap<String, Job>()

    /**
     * The storage key is key1 followed by key2, so "ab"+"c" and "a"+"bc" map to the same entry.
     */
    suspend fun loadOffer(key1: String, key2: String, source: ELKSource, rootType: ELKRootType) {
        val elkRoot = ElkDataMerger.buildElkData(
            source = source,
            key1 = key1,
            key2 = key2,
            elkRootType = rootType
        )
        // Wait until the data is stored before updating its state.
        (uiRamStorage as ElkCustomElementRegistry).saveElkRoot(key1 + key2, elkRoot).join()
        (uiRamStorage as ElkCustomElementRegistry).setHidden(key1 + key2, !elkRoot.isFill())

        // The partner theme is applied only when the merged data carries a partner property, and
        // it builds on the last stored payment config.
        elkRoot.partnerProperty?.let { partner ->
            (uiRamStorage as ElkCustomElementRegistry).setLastPaymentConfig(
                PartnerThemeMapper.applyPartnerTheme(
                    lastPaymentConfig =(uiRamStorage as ElkCustomElementRegistry).getLastPaymentConfig(),
                    partner
                )
            )
        }
    }

    /**
     * Hides the entry under the same concatenated key that loadOffer uses.
     */
    fun markShown(key1: String, key2: String) {
        (uiRamStorage as ElkCustomElementRegistry).setHidden(key1 + key2, true)
    }
}
