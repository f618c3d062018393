package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

    /**
     * Loads the widget [elkData] stored under [key]: its data from its load address through the ELK
     * service, merged into it and stored. A newer load of the same key cancels the previous one.
     */
    fun handleWidget(elkData: ELKData, key: String) {
        jobs.remove(key)?.cancel()
        jobs[key] = coroutineScopes.ioScope.launch {
            val result = elkRepository.fetchGet(generalRamStorage.getPartnerId(), elkData.load, "android")
            val response = (result as? IndexedPayload)?.payload as? ELKDataResponse ?: return@launch
            processElkData(elkData, response, key)
        }
    }

    suspend fun processElkData(
        oldItem: ELKData,
        response: ELKDataResponse,
        eventName: String
    ) {
        val result = response.mergeElkData(oldItem, eventName)

        // Nothing is loaded or updated when merging gives no result.
        if (result == null) return

        // Waits for loading to finish so the fill state is set from the completed data.
        val job = uiRamStorage.saveWidgets(eventName, result)
        job.join()

        // The stored flag is the opposite of isFill().
        val fill = !result.isFill()
        uiRamStorage.updateVisibility(eventName, fill)
    }
}
