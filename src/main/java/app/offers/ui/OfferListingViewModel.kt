/*
 * Loads offer listings and reacts to activity and list events in viewModelScope, sending dialogs
 * and navigation out through invokeEmitEvent and keeping screen state in eventChannel.
 * PageLoadAction writes the mode, the key and the loading flag into eventChannel before it asks
 * loadOffersUseCase for a page, and then passes the result to handleOffersResult. The offer
 * actions read currentOffers from eventChannel's current value and pass the change to
 * categoryOffersCount, which also receives the errors caught by ExceptionHandler.
 */
package app.offers.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.ui.CatalogEvent
import app.catalog.ui.LoadingState
import app.catalog.ui.OffersEvent
import app.catalog.ui.ScreenMode
import events.EventWrapper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import notify.ActivityStatus
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class OfferListingViewModel : ViewModel() {

    /**
     * Coroutine exception handler registered under CoroutineExceptionHandler.Key, so it can be
     * added to a coroutine context; an uncaught throwable from such a coroutine goes to
     * categoryOffersCount.reportError.
     */
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            categoryOffersCount.reportError(exception)
        }
    }

    private fun refreshOffers() {
        // Launched in viewModelScope, so loadRecommendations is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            loadRecommendations()
        }
    }

    fun reload() {
        viewModelScope.launch {
            loadRecommendations()
        }
    }

    /**
     * With reset true, paging restarts from offset 0 and the loader is shown; with false, the next
     * page loads from the offset analyticsSource already holds.
     */
    private inner class PageLoadAction(private val reset: Boolean) {
        suspend operator fun invoke() {
            if (reset) {
                // Start paging from the first page and show the loader again
                analyticsSource.setOffset(0)
                // Read once, so the key choice and the new state use the same mode.
                val listingMode = listingMode
                // CATEGORY_MODE takes the category key, and every other mode takes the search key.
                val listingKey =
                    if (listingMode == ScreenMode.CATEGORY_MODE) offerListArgs.categoryKey() else offerListArgs.searchKey()

                // update applies copy to the current state value, so fields not named here keep
                // their values.
                eventChannel.update {
                    it.copy(
                        mode = listingMode,
                        searchKey = listingKey,
                        isLoading = LoadingState(isLoading = true),
                    )
                }
            }
            // Runs after the state change, so the loader is already set when the request starts.
            val result = loadOffersUseCase.loadOffers(analyticsSource)
            handleOffersResult(result)
        }
    }

    private inner class EventCollector : FlowCollector<EventWrapper<ActivityStatus>> {
        override suspend fun emit(value: EventWrapper<ActivityStatus>) {
            handleEvent(value)
        }

        suspend fun handleEvent(event: EventWrapper<ActivityStatus>) {
            // An event whose value is null is dropped without any effect.
            val status = event.value ?: return
            when (status) {
                is ActivityStatus.Update -> {
                    isSearchBannerMode.search(status.payload)
                }

                is ActivityStatus.AskUserEnablePush -> {
                    invokeEmitEvent(CatalogEvent.ShowAskUserEnablePushDialog(status.payload))
                }

                ActivityStatus.AuthRequired -> {
                    // Offers and banner state are cleared before the auth screen is requested.
                    clearOffers()
                    isSearchBannerMode.clear()
                    invokeEmitEvent(CatalogEvent.ShowAuthScreen)
                }

                is ActivityStatus.SearchNotify -> {
                    invokeSearchNotify(status.payload)
                }

                ActivityStatus.AvailabilitySuccess -> {
                    clearOffers()
                    invokeEmitEvent(CatalogEvent.ShowNotifyOfferAvailabilitySuccessDialog)
                }

                is ActivityStatus.Refresh -> {
                    invokeUpdateNotify(status.payload)
                }
            }
        }
    }

    private inner class ListCollector : FlowCollector<List<*>> {
        override suspend fun emit(value: List<*>) {
            handleList(value)
        }

        suspend fun handleList(list: List<*>) {
            // The list contents are not read; each emission only checks whether vmt offers are
            // available.
            if (vmtOffersUseCase.isAvailable()) {
                invokeEmitEvent(CatalogEvent.ShowVmtOffersBottomSheet(vmtOffersUseCase.neonEventName()))
            }
        }
    }

    private inner class OfferMoveAction(private val event: OffersEvent) {
        suspend operator fun invoke(offerRepo: OfferRepo) {
            val offers = eventChannel.value.currentOffers

            // The event must be OnNotifyOfferAvailable; indexOf gives -1 when isChecked() is not
            // among the current offers, and that value is passed on unchanged.
            val offerPosition = offers.indexOf((event as OffersEvent.OnNotifyOfferAvailable).isChecked())

            categoryOffersCount.updateOffers(offers, offerRepo, offerPosition)
        }
    }

    private inner class OfferStoreAction {
        suspend operator fun invoke(offerRepo: OfferRepo) {
            categoryOffersCount.saveOffer(offerRepo)
        }
    }

    /**
     * The position is given by the caller, not looked up in the current offers.
     */
    private inner class OfferUpdateAction(private val position: Int) {
        suspend operator fun invoke(offerRepo: OfferRepo) {
            val offers = eventChannel.value.currentOffers
            categoryOffersCount.updateOffers(offers, offerRepo, position)
        }
    }

    private inner class OfferSaveAction {
        suspend operator fun invoke(offerRepo: OfferRepo) {
            categoryOffersCount.saveOffer(offerRepo)
        }
    }
}
