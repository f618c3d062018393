/*
 * Loads more offers for id, stores them in offersLiveData and appends them to the adapter. It
 * emits true on loadingFlow before the load and false after it.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.meta

import java.util.HashMap

import wi.CoroutineScope

class ShowMoreOffersJob(
    private val model: MetaCategoryViewModel,
    private val id: Int?,
    private val params: HashMap<String, String>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadingFlow.emit(true)

        // id must be non-null here, or !! throws.
        val result = model.locationRepo.loadShowMoreOffers(id!!, params)
        if (result.isSuccess) {
            val offers = result.getOrNull()!!
            // ItemAmountChangedJob reads offersLiveData to choose its cart source and its
            // analytics event names.
            model.offersLiveData.value = offers
            model.offersAdapterLiveData.value?.addOffers(offers)
            model.loadingFlow.emit(false)
        }

        if (result.exceptionOrNull() != null) {
            model.loadingFlow.emit(false)
        }
    }
}
