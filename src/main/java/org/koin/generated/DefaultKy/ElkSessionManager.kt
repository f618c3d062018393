/*
 * Loads a slider's widget response and offer meta response on the IO scope, then filters and
 * orders its offer widgets by the offer templates and saves the result in UI memory storage.
 * handleBanner keeps one running job per key in pendingDependencies, and syncElkData does the
 * merge. syncElkData reports an error to elkAnalytic when the merge does not give a slider or when
 * no offer is left.
 */
package org.koin.generated.DefaultKy

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ElkSessionManager(
    private val coroutineScopes: CoroutineScopes2,
    private val elkRepository: ElkRepository,
    private val uiRamStorage: UiRamStorage,
    private val eventStorage: EventStorage,
    internal val elkAnalytic: AnalyticsTracker2
) {
    /**
     * Holds the latest load Job for each key; entries are not removed when a job completes, only
     * replaced by the next load of that key.
     */
    private val pendingDependencies = ConcurrentHashMap<Any, Any>()

    /**
     * Loads the offer slider [slider] stored under [key]: its widgets and its offers' meta data
     * through the ELK service, then [syncElkData]. A newer load of the same key cancels the previous one.
     */
    fun handleBanner(slider: ELKSliderSection, key: String) {
        (pendingDependencies.remove(key) as? Job)?.cancel()
        pendingDependencies[key] = coroutineScopes.ioScope.launch {
            // The two requests run one after the other; a response that is not an IndexedPayload
            // ends the job without syncing or reporting an error.
            val data = elkRepository.fetchGet("", slider.load, "android") as? IndexedPayload ?: return@launch
            val meta = elkRepository.fetchGet("", slider.offersUrl, "android") as? IndexedPayload ?: return@launch
            syncElkData(slider, data, meta, key)
        }
    }

    suspend fun syncElkData(
        currentEntry: ELKSliderSection,
        dataResponse: IndexedPayload,
        metaResponse: IndexedPayload,
        containerId: String
    ) {
        val merged = (dataResponse.payload as ELKDataResponse).mergeElkData(currentEntry, containerId)
        // A merge result that is not a slider section is reported for the original entry, and
        // nothing is stored.
        val slider = merged as? ELKSliderSection ?: run {
            elkAnalytic.trackError(currentEntry)
            return
        }

        // A null offers list returns silently, with no error report and no storage update.
        val metaData = (metaResponse.payload as ElkMetaResponse).offers ?: return
        // Offers missing commId or templateId are dropped, and a missing weight becomes 0.0; for
        // example, an offer with a templateId but no commId gives no template.
        val specs = metaData.mapNotNull {
            val commId = it.commId ?: return@mapNotNull null
            val templateId = it.templateId ?: return@mapNotNull null
            CommunicationTemplate(
                commId = commId,
                templateId = templateId,
                weight = it.weight ?: 0.0f
            )
        }

        // With duplicate templateIds, templateMap keeps only the last spec, while allowedTemplates
        // lists every one.
        val allowedTemplates = specs.map { it.templateId }
        val templateMap = specs.associateBy { it.templateId }

        // Only sheet items that pass OfferFilter are kept; they are mapped through PriceUpdater
        // with the template map, then ordered by ReverseComparator.
        val processed = slider.widgets
            ?.asSequence()
            ?.filter(IsSheetItemPredicate)
            ?.map { it as ELKOfferMedium }
            ?.filter(OfferFilter(ArrayList(allowedTemplates), this))
            ?.map(PriceUpdater(templateMap))
            ?.sortedWith(ReverseComparator())
            ?.toList()
        // A null or empty result is reported but is still passed to replaceWidgets and saved
        // below.
        if (processed.isNullOrEmpty()) {
            elkAnalytic.trackError(currentEntry)
        }

        val final = slider.replaceWidgets(processed)
        // join waits for the save, so visibility is updated only after the widgets are stored.
        uiRamStorage.saveWidgets(containerId, final).join()
        uiRamStorage.updateVisibility(containerId, !final.isFill())
    }
}
