/*
 * Holds search offers paired with their requests and republishes them whenever the cart changes. A
 * collector started in init keeps the cart snapshot current on each cart Update, then rebuilds
 * every non-empty category's list and sends it both to a shared flow and, wrapped in EventWrapper,
 * to LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.CartRepository
import app.cart.model.CartUpdate
import app.db.delivery.FullOfferDbModel
import app.event.EventWrapper
import app.profile2.SearchMode
import app.profile2.SearchRequest
import app.profile2.SearchResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class SearchViewModel(private val repoCart: CartRepository) : ViewModel() {

    /**
     * The only backing store; every SearchMode branch resolves to this single list.
     */
    private val results by lazy { ArrayList<Pair<FullOfferDbModel, SearchRequest?>>() }
    private val isLoading = MutableStateFlow(false)
    private val loading = isLoading.asStateFlow()

    // cache of current cart items
    private var cartItems = repoCart.items()

    private val liveResults = MutableLiveData<EventWrapper<SearchResult>>()

    /**
     * With no replay, an event emitted while nobody collects is dropped; up to 10 events are
     * buffered for slow collectors.
     */
    private val eventFlow = MutableSharedFlow<SearchResult>(
        extraBufferCapacity = 10
    )

    init {
        // Runs in viewModelScope, so collection ends when the ViewModel is cleared; cart updates
        // of other types are skipped.
        viewModelScope.launch {
            repoCart.updates()
                .filterIsInstance<CartUpdate.Update>()
                .collect { update ->
                    cartItems = update.info.cartItems
                    mapInCart(update)
                }
        }
    }

    fun getLiveResults() = liveResults

    /**
     * emit may suspend while the buffer is full, delaying the LiveData post; postValue is allowed
     * from any thread.
     */
    private suspend fun emitAndPost(evt: SearchResult) {
        eventFlow.emit(evt)
        liveResults.postValue(EventWrapper(evt))
    }

    private fun resultsFor(category: SearchMode) = when (category) {
        SearchMode.SPECIAL_SEARCH -> results
    }

    private fun replaceResults(category: SearchMode, list: List<Pair<FullOfferDbModel, SearchRequest?>>) {
        when (category) {
            SearchMode.SPECIAL_SEARCH -> {
                // The argument is a freshly mapped list, not the stored list itself, so clearing
                // first loses nothing.
                results.clear(); results.addAll(list)
            }
        }
    }

    fun hasResults(category: SearchMode) = when (category) {
        SearchMode.SPECIAL_SEARCH -> results.isNotEmpty()
    }

    // re-maps the stored results of every non-empty category against the cart and publishes them
    private suspend fun mapInCart(update: CartUpdate.Update){

        // With three stored pairs, one Results event carries the three requests (nulls kept) in
        // order; empty categories send nothing.
        SearchMode.values()
            .filter { hasResults(it) }
            .forEach { category ->
                val updatedVisible = resultsFor(category).map { (offer, request) ->
                    val cartMatch = cartItems.find { it.productId == offer.id }
                    offer to request
                }
                replaceResults(category, updatedVisible)

                emitAndPost(
                    SearchResult.Results(
                        category = category,
                        items    = updatedVisible.map { it.second },
                        fromCart = true
                    )
                )
            }
    }


    private companion object
}
