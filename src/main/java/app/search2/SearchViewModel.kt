/*
 * Drives a search screen: it turns user actions into state updates on a SearchScreenState and into
 * one-off SearchAction2 events for navigation. Typed text either brings back history and popular
 * items or starts a debounced suggestion request whose results are stored in state and then passed
 * to handleSuggestOffers to pick the mode. Search history lives in repoCatalogue and is copied
 * into state, capped at five entries. The cart repository is read again after changes so that
 * idsInCart matches the cart. Loads, views and clicks are reported to neonReporter, EventTracker
 * and the analytics tracker.
 */
package app.search2

import app.analytics.AnalyticsSession
import app.analytics3.SearchSuggestion
import app.cart.CartRepository
import app.cart.model.CartItem
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import neon.EventDataHolder
import screens.Section
import screens.Screen
import app.flow3.DiscountRules as JobManager
import app.neon.NeonReporter
import app.recommendation2.CartProductInfoLoader as QuantityChange
import app.recommendation2.RecommendationSlot
import app.search.model.SuggestCategory
import app.search.model.SuggestOffer
import app.search.model.SuggestOffers
import app.search3.SearchAction
import app.search3.SearchAction2
import app.search3.SearchScreenState
import app.search3.SuggestMode
import app.tracking.EventTracker
import app.mvi.StateViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOffersRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import java.util.Locale

/**
 * Interface members of the two delegated types are forwarded to the jobManager and eventDataHolder
 * instances passed in, while the initial state is an empty SearchScreenState.
 */
class SearchViewModel(
    private val repoCatalogue: RepoCatalogue,
    private val repoCart: CartRepository,
    private val neonReporter: NeonReporter,
    private val analytics: SearchAnalyticsTracker,
    private val jobManager: JobManager,
    private val eventDataHolder: EventDataHolder,
    private val remoteConfig: RemoteConfig
) : StateViewModel<SearchScreenState, Any, SearchAction2>(SearchScreenState()),
    JobManager by jobManager,
    EventDataHolder by eventDataHolder {

    /**
     * Set to false after the first short-query load, then set again by each successful suggestion
     * response: true only when that response has neither offers nor string suggests.
     */
    var firstLoad = true

    /**
     * The catalogue is cleared each time a view model is built, before any history or suggestion
     * is read from it.
     */
    init {
        repoCatalogue.clear()
        analytics.trackSearchScreenOpen()
    }

    private fun reportAutocomplete(items: List<String>) {
        neonReporter.trackLoads(items, RecommendationSlot.SEARCH_AUTOCOMPLETE)
    }

    /**
     * Maps the UI's visible positions onto one combined list, so the order of concatenation below
     * decides which item each position means.
     */
    private fun reportVisibleRange(start: Int, end: Int) {
        // In Suggests mode the list is history, then popular offer ids, then popular strings;
        // otherwise it is live suggests, then offer ids, then at most two category names.
        val items = if (state.value.suggestsState == SuggestMode.Suggests) {
            state.value.history + state.value.popularSuggestOffers.map { it.id.toString() } + state.value.popularSuggests
        } else {
            state.value.suggests.suggests +
                    state.value.suggests.data.map { it.id.toString() } +
                    state.value.suggests.categories.take(2).map { it.name }
        }

        // Example: six items with start -1 and end 10 gives safeStart 0 and safeEnd 5, so all six
        // are reported; start 7 with end 3 reports an empty list.
        val safeStart = start.coerceAtLeast(MINIMUM_RANGE)
        val safeEnd = end.coerceAtMost(items.lastIndex)
        val visibleItems = if (safeStart <= safeEnd) items.slice(safeStart..safeEnd) else emptyList()

        neonReporter.trackViews(visibleItems, RecommendationSlot.SEARCH_AUTOCOMPLETE)
    }

    /**
     * Only the first five history entries reach state, and each call records the history section
     * event whether or not popular suggests are added.
     */
    private fun loadSearchHistory(popular: Boolean) {
        val searchHistory = repoCatalogue.getSearchHistory()
            .take(5)
        updateState {
            withSearchHistory(searchHistory)
        }
        // With popular set, the same call also fills popularSuggests from the catalogue and
        // switches the screen to Suggests mode.
        if (popular) {
            updateState {
                withPopularSuggests()
            }
        }
        EventTracker.track(
            AnalyticsSession.screen(Screen.Search),
            Section.SearchHistorySuggests.value
        )
    }

    private fun SearchScreenState.withSearchHistory(
        searchHistory: List<String>
    ) = copy(history = searchHistory)

    private fun SearchScreenState.withPopularSuggests() = copy(
        popularSuggests = repoCatalogue.getPopularSuggests(), suggestsState = SuggestMode.Suggests
    )

    /**
     * The click is sent to analytics and the ShowOffer event is emitted first; after that, context
     * offers are reported under the search-page slot and all other offers under the autocomplete
     * slot.
     */
    private fun onSuggestClicked(offer: SuggestOffer, index: Int) {
        analytics.trackOfferSuggestClick(offer.isContext, offer.name, index, state.value.searchQuery)
        emitValue(SearchAction2.ShowOffer(offer.id))
        if (offer.isContext) {
            neonReporter.trackClick(offer.name, RecommendationSlot.SEARCH_PAGE)
        } else {
            neonReporter.trackClick(offer.name, RecommendationSlot.SEARCH_AUTOCOMPLETE)
        }
    }

    /**
     * At most four popular offers are kept, and their ids are reported as autocomplete loads
     * before they go into state.
     */
    private fun loadPopularSuggestOffers() {
        val popularSuggestOffers = repoCatalogue.getPopularSuggestOffers()
            .take(4)

        reportAutocomplete(popularSuggestOffers.map { it.id.toString() })
        updateState { withSuggestOffers(popularSuggestOffers) }
    }

    /**
     * Repository offers are converted to SuggestOffer, and cart ids are read again so that in-cart
     * markers match the offers being shown.
     */
    private fun SearchScreenState.withSuggestOffers(
        popularSuggestOffers: List<SuggestOfferRepo>
    ) = copy(
        popularSuggestOffers = popularSuggestOffers.map { SuggestOffer(it.id, it.name, it.price, it.isContext) },
        idsInCart = repoCart.getCartItems().map { it.id }
    )

    private fun loadPopularSuggests() {
        val popularSuggests = repoCatalogue.getPopularSuggests()

        updateState {
            withPopular(popularSuggests)
        }

        reportAutocomplete(popularSuggests)
        EventTracker.track(
            AnalyticsSession.screen(Screen.Search),
            Section.SearchPopularSuggests.value
        )
    }

    private fun SearchScreenState.withPopular(popularSuggests: List<String>) = copy(
        popularSuggests = popularSuggests, suggestsState = SuggestMode.Suggests
    )

    private fun clearSearchHistory() {
        repoCatalogue.clearSearchHistory()
        updateState { withClearedHistory() }
    }

    private fun SearchScreenState.withClearedHistory() = copy(history = emptyList())

    private fun SearchScreenState.withEmptyQuery() = copy(searchQuery = "")

    /**
     * A query already in state wins; the action's text is used only when the query is empty, and
     * the cast holds because only the PrepareInitialSearchText branch calls this.
     */
    private fun SearchScreenState.withQueryFromAction(action: SearchAction) = copy(
        searchQuery = state.value.searchQuery.ifEmpty { (action as SearchAction.PrepareInitialSearchText).search }
    )

    private fun handleSuggestOffers(offers: SuggestOffersRepo) {
        // Example: query "milk" with a response holding no offers and no suggests falls back to
        // history and popular suggests, the same as an empty query.
        if ((state.value.searchQuery.isEmpty()) or ((offers.data.isEmpty()) && (offers.suggests.isEmpty()))) {
            loadSearchHistory(true)
            loadPopularSuggests()
        } else {
            // Otherwise the screen goes to History mode, which the click handlers read as showing
            // live suggests, and popular strings are emptied.
            updateState { withCartItems() }
            reportAutocomplete(
                offers.data.map { it.id.toString() } + offers.suggests
            )
        }
    }

    private fun SearchScreenState.withCartItems() = copy(
        popularSuggests = emptyList(),
        suggestsState = SuggestMode.History,
        idsInCart = repoCart.getCartItems().map { it.id }
    )

    /**
     * The index is used directly against state.history, so it must point to an entry there; the
     * query is set after search, so the analytics call gets the clicked text as the current query.
     */
    private fun onPopularSuggestClicked(index: Int) {
        val suggest = state.value.history[index]
        search(suggest)
        updateState { withQuery(suggest) }
        analytics.trackHistoryClick(suggest, index, state.value.searchQuery)
    }

    private fun SearchScreenState.withQuery(suggest: String) = copy(searchQuery = suggest)

    /**
     * The cart snapshot and the empty-query flag are read before the coroutine starts, so they
     * reflect the moment of the click.
     */
    private fun changeOfferQuantity(offerId: Int) {
        val cartItems = repoCart.getCartItems()
        val noQuery = state.value.searchQuery.isEmpty()
        scope.launch {
            // If the lookup fails or returns no offers, the coroutine ends without touching the
            // cart or the state.
            val offer = repoCatalogue.getOffersByIds(arrayOf(offerId)).getOrNull()
                ?.list
                ?.takeIf { it.isNotEmpty() }
                ?.firstOrNull() ?: return@launch
            // An item already in the cart is decremented and reported as REMOVE; any other item is
            // incremented from its minBuyAmount and reported as ADD.
            val (quantity, action) = if (cartItems.any { it.id == offerId }) {
                offer.decrement(0) to QuantityChange.REMOVE
            } else {
                offer.increment(offer.minBuyAmount) to QuantityChange.ADD
            }
            neonReporter.trackClick(offer.ean, RecommendationSlot.SEARCH_AUTOCOMPLETE)
            neonReporter.trackEanEvent(offer.ean, action.value())
            // The cart sync is tagged with the empty-bar source when the click happened with no
            // query typed.
            val source = if (noQuery) Source.SEARCH_ITEM_SUGGEST_EMPTY_BAR else Source.SEARCH_ITEM_SUGGEST
            repoCart.syncItems(
                listOf(CartItem(id = offerId, ean = offer.ean, name = offer.name, price = offer.price, oldPrice = offer.oldPrice, amount = quantity, preorder = offer.preorder)),
                EventSource.Other,
                source
            )
            // The cart ids are re-read after syncItems so the state reflects the updated cart.
            updateState { withCartOffers() }
        }
    }

    private fun SearchScreenState.withCartOffers() = copy(
        idsInCart = repoCart.getCartItems().map { it.id }
    )

    /**
     * History is read again from the repository instead of from state, and any exception,
     * including an index out of range, leaves the state unchanged.
     */
    private fun removeFromSearchHistory(index: Int) {
        try {
            val history = repoCatalogue.getSearchHistory().toMutableList()
            val item = history[index]

            repoCatalogue.removeFromSearchHistory(item)
            history.remove(item)
            // Popular suggests are shown again only while at least one history entry remains.
            loadSearchHistory(history.isNotEmpty())
        } catch (exception: Exception) {
        }
    }

    private fun onCategoryClicked(index: Int, category: SuggestCategory) {
        emitValue(SearchAction2.ShowOffers(category))
        analytics.trackCatalogueClick(category.name, index, state.value.searchQuery)
    }

    /**
     * In History mode the index selects a live string suggest; otherwise it selects a popular
     * suggest and also copies that suggest into the query.
     */
    private fun onSuggestionClicked(suggestIndex: Int) {
        val viewState = state.value
        var suggest = if (viewState.suggestsState == SuggestMode.History) {
            viewState.suggests.suggests.getOrNull(suggestIndex)
        } else {
            viewState.popularSuggests.getOrNull(suggestIndex)?.also { popular ->
                updateState { withQueryString(popular) }
            }
        }
        suggest?.let {
            // Only the search itself gets the lowercased text; neon and analytics get the text as
            // shown.
            suggest = it.lowercase(Locale.getDefault())
            search(suggest.orEmpty(), true)
            neonReporter.trackClick(it, RecommendationSlot.SEARCH_AUTOCOMPLETE)
            // viewState was captured before the query update, so analytics gets the query that was
            // in place before the click.
            analytics.trackSuggest(
                if (viewState.suggestsState == SuggestMode.History) SearchSuggestion.SuggestType.STRING
                else SearchSuggestion.SuggestType.POPULAR,
                it, suggestIndex, viewState.searchQuery
            )
        }
    }

    private fun SearchScreenState.withQueryString(it: String) = copy(searchQuery = it)

    private fun onOfferClicked(
        id: Int,
        position: Int
    ) {
        val viewState = state.value
        // The offer is looked up by id in whichever list the current mode shows; an unknown id
        // does nothing.
        val offer = if (viewState.suggestsState == SuggestMode.History) {
            viewState.suggests.data.firstOrNull { it.id == id }
        } else {
            viewState.popularSuggestOffers.firstOrNull { it.id == id }
        }
        offer?.let {
            onSuggestClicked(it, position)
        }
    }

    /**
     * isLoading is set on every keystroke and cleared by the short-query branch or by the
     * request's result.
     */
    private fun onQueryChanged(query: String) {
        updateState { withQueryTyped(query) }
        // Blank or single-character queries show history and popular items instead of requesting suggestions
        if (query.isBlank() or ((query.isNotBlank()) and (query.trim().length == 1))) {
            clearAll()
            updateState {
                withClearedQuery()
            }
            loadSearchHistory(true)
            loadPopularSuggestOffers()
            loadPopularSuggests()
            firstLoad = false
        } else {
            // The job key embeds the query text, so each distinct query gets its own job; the
            // single-character branch calls clearAll() to drop pending suggestion requests before
            // showing history.
            jobFor("Suggest:$query") {
                // The debounce length comes from remote config on every request, so it can change
                // without a new build.
                delay(remoteConfig.getLong(RemoteConfigKey.RC_SEARCH_OFFER_DEBOUNCE_TIME))
                // The request uses the trimmed query, while state keeps the raw text as typed.
                val offers = repoCatalogue.getSuggestsApi(query.trim())
                if (offers.isSuccess) {
                    val body = offers.getOrThrow()
                    firstLoad = (body.data.isEmpty()) and (body.suggests.isEmpty())
                    updateState {
                        withSearchResults(
                            SuggestOffers(
                                data = body.data.map {
                                    SuggestOffer(
                                        it.id,
                                        it.name,
                                        it.price,
                                        it.isContext
                                    )
                                },
                                suggests = body.suggests,
                                categories = body.categories.map {
                                    SuggestCategory(
                                        it.categoryId,
                                        it.name,
                                        it.subCategory,
                                        it.picture
                                    )
                                }
                            )
                        )
                    }
                    // Results are written before handleSuggestOffers runs, so that call only sets
                    // the mode, cart ids and popular lists and does not replace the suggests.
                    handleSuggestOffers(body)
                    updateState {
                        withLoadingCleared()
                    }
                }
                // A failed request only clears the loading flag, so earlier suggests stay visible.
                if (offers.exceptionOrNull() != null) {
                    updateState {
                        withErrorCleared()
                    }
                }
            }
        }
    }

    private fun SearchScreenState.withQueryTyped(query: String) = copy(
        searchQuery = query, isLoading = true
    )

    private fun SearchScreenState.withLoadingCleared() = copy(isLoading = false)

    private fun SearchScreenState.withErrorCleared() = copy(isLoading = false)

    private fun SearchScreenState.withSearchResults(
        offers: SuggestOffers
    ) = copy(suggests = offers)

    private fun SearchScreenState.withClearedQuery() = copy(isLoading = false)

    private fun search(
        suggest: String, fromHint: Boolean = false
    ) {
        // saveToHistory is also called by OnSearchClick before search, so that path adds the query
        // twice.
        emitValue(SearchAction2.ShowSearchOffers(suggest, fromHint))
        saveToHistory(suggest)
    }

    /**
     * History is always added to the repository, but state is reloaded only when the text is not
     * already listed, and popular suggests are left as they are.
     */
    private fun saveToHistory(suggest: String) {
        repoCatalogue.addToSearchHistory(suggest)
        if (suggest !in state.value.history) loadSearchHistory(false)
    }

    /**
     * Any action that is not a SearchAction throws ClassCastException here.
     */
    override fun onAction(action: Any) {
        handleAction(action as SearchAction)
    }

    protected fun handleAction(action: SearchAction) {
        when (action) {
            SearchAction.ClearNeonCache -> neonReporter.clearCache()
            SearchAction.OnBackClicked -> emitValue(SearchAction2.NavigateBack)
            is SearchAction.OnSearchTextChanged -> onQueryChanged(action.search)
            SearchAction.OnClearClicked -> {
                updateState { withEmptyQuery() }
                loadSearchHistory(true)
            }
            SearchAction.OnBarcodeSearchClick -> {
                analytics.trackBarcodeSearch()
                emitValue(SearchAction2.ShowBarcodeSearch)
            }
            SearchAction.OnVoiceSearchClick -> {
                analytics.trackVoiceSearch()
                emitValue(SearchAction2.ShowVoiceSearch)
            }
            is SearchAction.PrepareInitialSearchText -> {
                // The query is set first, then the page event data from the action is passed to
                // updatePage.
                updateState { withQueryFromAction(action) }
                updatePage(action.previousPageEventData, action.lastPageEventData)
            }
            SearchAction.OnSearchClick -> {
                val query = state.value.searchQuery
                if (query.isNotEmpty()) {
                    // MINIMUM_REQUEST_LENGTH is a strict bound: "a" is ignored, while "ab" is
                    // saved, searched and tracked.
                    if (query.length > MINIMUM_REQUEST_LENGTH) {
                        saveToHistory(query)
                        search(query)
                        analytics.trackSearchClick(query)
                    }
                }
            }
            is SearchAction.SendOffersAnalyticEvent -> {
                // Null entries in the snippet set are skipped, and each remaining offer is tracked
                // separately.
                action.snippetEventSet.filterNotNull().forEach { offer ->
                    analytics.trackRecommendedOffer(offer)
                }
            }
            SearchAction.OnClearHistoryClick -> clearSearchHistory()
            is SearchAction.OnSuggestItemClick -> onSuggestionClicked(action.index)
            is SearchAction.OnOfferAddToCartClick -> changeOfferQuantity(action.offerId)
            is SearchAction.OnSuggestOfferItemClick -> onOfferClicked(action.offerId, action.index)
            is SearchAction.OnSuggestCategoryItemClick -> onCategoryClicked(action.index, action.category)
            is SearchAction.OnHistoryItemClick -> onPopularSuggestClicked(action.index)
            is SearchAction.OnRemoveHistoryClick -> removeFromSearchHistory(action.index)
            is SearchAction.SendViewEvent -> reportVisibleRange(action.firstVisiblePosition, action.lastVisiblePosition)
        }
    }

    /**
     * MINIMUM_RANGE is the lowest list position reportVisibleRange will report from.
     */
    private companion object {
        const val MINIMUM_REQUEST_LENGTH = 1
        const val MINIMUM_RANGE = 0
    }

}
