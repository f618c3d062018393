/*
 * Loads more popular meta offers for id and passes the first element of the result to the adapter.
 * It emits true on loadingFlow before the load and false after it.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.meta

import java.util.HashMap

import wi.CoroutineScope

class ShowMoreMetaJob(
    private val model: MetaCategoryViewModel,
    private val id: Int?,
    private val params: HashMap<String, Int>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadingFlow.emit(true)

        // id must be non-null here, or !! throws.
        val result = model.locationRepo.loadShowMoreMeta(id!!, params)
        if (result.isSuccess) {
            val popularOffers = result.getOrNull()!!.first
            model.offersAdapterLiveData.value?.setMetaOffers(popularOffers)
            model.loadingFlow.emit(false)
        }

        // A Result is either a success or a failure, so only one of the two branches emits false.
        if (result.exceptionOrNull() != null) {
            model.loadingFlow.emit(false)
        }
    }
}
