package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import sid.sdk.ui.models.root.ELKData
import java.util.concurrent.ConcurrentHashMap

class ElkDataProcessor(
    val coroutineScopes: CoroutineScopes2,
    val elkRepository: ElkRepository,
    val uiRamStorage: UiRamStorage,
    val generalRamStorage: GeneralRamStorage,
    val eventStorage: EventStorage
) {
    val jobs = ConcurrentHashMap<String, Job>()

    suspend fun processElkData(
        oldItem: ELKData,
        response: ElkDataResponse,
        eventName: String
    ) {
        val result = ElkDataMerger.mergeElkData(response, oldItem, eventName)

        // Nothing is loaded or updated when merging gives no result.
        if (result == null) return

        // Waits for loading to finish so the fill state is set from the completed data.
        val job = (uiRamStorage as UiRamStorageImpl).startLoad(eventName, result)
        job.join()

        // The stored flag is the opposite of isFill().
        val fill = !result.isFill()
        (uiRamStorage as UiRamStorageImpl).updateFillState(eventName, fill)
    }
}
