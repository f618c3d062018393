/*
 * Runs a search screen: each edit goes through updateQuery, where blank or one-character text
 * shows recent history and popular suggestions, and longer text starts a scheduler task that waits
 * a remote-config delay, then asks repoCatalogue for suggestions and fills the suggest and offer
 * adapters. The view hands its adapters in through the setters, and until it does, the null-safe
 * calls skip them. Taps from those adapters come back through the listener overrides and become
 * either submitQuery, which emits searchEvent and updates history, or a full-offer fetch that
 * emits offerResult. queryText and initial are shared across these paths.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.flow3.DiscountRules
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot
import events.EventWrapper
import catalogue.offers.ui.SuggestOfferAdapter
import catalogue.offers.ui.StringAdapter
import catalogue.offers.ui.StringListAdapter
import catalogue.offers.ui.SuggestionAdapter
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOffersRepo

class SearchViewModel2(
        private val repoCatalogue: RepoCatalogue,
        private val neonReporter: NeonReporter,
        private val remoteConfig: RemoteConfig,
) : ViewModel(),
        StringListAdapter.OnItemClickListener,
        SuggestionAdapter.ItemClickListener,
        StringAdapter.PositionClickListener,
        SuggestOfferAdapter.PositionClickListener {

    /**
     * Holds the history adapter supplied by the view; the view model fills this adapter directly
     * instead of exposing the list.
     */
    private val historyData = MutableLiveData<StringListAdapter>()
    private val history: LiveData<StringListAdapter> = historyData
    private var suggestAdapter: StringAdapter? = null
    private var offersAdapter: SuggestOfferAdapter? = null

    private val popularData = MutableLiveData<SuggestionAdapter>()
    private val popular: LiveData<SuggestionAdapter> = popularData

    private val queryState = MutableStateFlow(listOf<String>())
    private val queryFlow = queryState.asStateFlow()

    private val historyVisibleData = MutableLiveData<Boolean>()
    val historyVisible: LiveData<Boolean> = historyVisibleData

    private val popularVisibleData = MutableLiveData<Boolean>()
    val popularVisible: LiveData<Boolean> = popularVisibleData

    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData

    private val noResultsData = MutableLiveData<Boolean>()
    val noResults: LiveData<Boolean> = noResultsData

    private val resultsAdapterData = MutableLiveData<ConcatAdapter>()
    private val resultsAdapter: LiveData<ConcatAdapter> = resultsAdapterData

    private val pendingData = MutableLiveData<Boolean>()
    val pending: LiveData<Boolean> = pendingData

    private val offerResultData = MutableLiveData<EventWrapper<OfferRepo>>()
    val offerResult: LiveData<EventWrapper<OfferRepo>> = offerResultData

    /**
     * Starts with an empty list that refreshHistory clears and refills in place, so observers are
     * not notified of those changes.
     */
    private val historyItemsData = MutableLiveData<ArrayList<String>>(ArrayList< String >())
    private val historyItems: LiveData<ArrayList<String>> = historyItemsData

    private val popularItemsData = MutableLiveData<ArrayList<String>>(ArrayList< String >())
    private val popularItems: LiveData<ArrayList<String>> = popularItemsData

    private val suggestsResultData = MutableLiveData<SuggestOffersRepo>()
    private val suggestsResult: LiveData<SuggestOffersRepo> = suggestsResultData

    private val searchEventData = MutableLiveData<EventWrapper<Pair<String, Boolean>>>()
    val searchEvent: LiveData<EventWrapper<Pair<String, Boolean>>> = searchEventData

    private val queryTextData = MutableLiveData<String>()
    private val queryText: LiveData<String> = queryTextData

    private val suggestsLoadingData = MutableLiveData<Boolean>()
    val suggestsLoading: LiveData<Boolean> = suggestsLoadingData

    /**
     * Set to false by a short query, and to true when a suggestion response has no offers and no
     * suggestions; setInitial also overwrites it.
     */
    private var initial = true

    /**
     * Koin builds the scheduler on first access, passing viewModelScope as its parameter, so its
     * tasks are bound to this view model's lifetime.
     */
    private val lazyScheduler = lazy(this::createScheduler)

    private val scheduler: DiscountRules by lazyScheduler

    init {
        // Runs once per instance, before any query is handled.
        repoCatalogue.clear()
    }

    fun isInitial(): Boolean = initial

    private fun createScheduler(): DiscountRules = KoinJavaComponent.get(
            DiscountRules::class.java, parameters = this::createScope)

    private fun createScope() = parametersOf(viewModelScope)

    private fun showSuggests(repo: SuggestOffersRepo) {
        // If a response arrives after the field was emptied, history and popular are shown instead
        // of the now stale suggestions.
        if (repo.data.isNotEmpty() || repo.suggests.isNotEmpty()) {
            if (queryText.value?.isEmpty() == true) {
                refreshHistory(true)
                refreshPopular(true)
            } else {
                loadingData.postValue(false)
                noResultsData.postValue(false)
                suggestAdapter?.submitList(repo.suggests)
                suggestAdapter?.setQuery(queryText.value ?: "")
                offersAdapter?.submitList(repo.data)
                offersAdapter?.setQuery(queryText.value ?: "")
                // Suggestion strings come first, then offer names, so 2 suggestions and 3 offers
                // report 5 items.
                val shownRecs = repo.suggests + repo.data.map { it.name }
                neonReporter.reportItemsShown(shownRecs, RecommendationSlot.SEARCH_AUTOCOMPLETE)
            }
        } else {
            refreshHistory(true)
            refreshPopular(true)
        }
    }

    private fun showLoading() {
        noResultsData.postValue(false)
        loadingData.postValue(true)
    }

    fun initQuery() {
        if (queryTextData.value == null) updateQuery("")
    }

    fun updateQuery(text: String) {
        // These use setValue, so updateQuery must be called on the main thread.
        suggestsLoadingData.value = true
        queryTextData.value = text
        // Blank and single-character queries fall back to history and popular suggestions
        if (text.isBlank() || (!text.isBlank() && text.trim().length == 1)) {
            // Cancels any pending suggestion task, so a late response for older text does not
            // replace history and popular.
            scheduler.cancel()
            suggestsLoadingData.value = false
            refreshHistory(true)
            refreshPopular(true)
            initial = false
        } else {
            // The delay is read from remote config on every call and runs before the request is
            // made.
            scheduler.launchTask( "Suggest:$text") {
                val debounceTime =  remoteConfig.getLong(RemoteConfigKey.RC_SEARCH_OFFER_DEBOUNCE_TIME)
                delay(debounceTime)
                repoCatalogue.getSuggestsApi(text.trim())
                        .onSuccess {
                            initial = it.data.isEmpty() && it.suggests.isEmpty()
                            suggestsResultData.value = it
                            showSuggests(it)
                            suggestsLoadingData.value = false
                        }.onFailure {
                            suggestsLoadingData.value = false
                        }
            }
        }
    }

    /**
     * The false flag is passed to observers of searchEvent.
     */
    fun submitQuery(query: String) {
        searchEventData.postValue(EventWrapper(Pair(query, false)))
        addToHistory(query)
    }

    fun addToHistory(query: String) {
        repoCatalogue.addToSearchHistory(query)
        val history = history.value
        // Skips the refresh when the query is already listed, or when no history adapter has been
        // posted yet.
        if (history != null && !history.currentList.contains(query))
            refreshHistory(false)
    }

    fun setInitial(initial: Boolean) {
        this.initial = initial
    }

    fun refreshHistory(callbackState: Boolean) {
        // Only the first five entries are shown.
        val historyItems = repoCatalogue.getSearchHistory().take(5)
        history.value?.submitList(historyItems)
        this.historyItems.value?.clear()
        this.historyItems.value?.addAll(historyItems)
        historyVisibleData.postValue(historyItems.isNotEmpty())
        // With callbackState true, the loading state turns on and no-results turns off.
        if (callbackState) showLoading()
    }

    /**
     * postValue applies on the main thread later, so history.value can still be null right after
     * this call.
     */
    fun setHistoryAdapter(value: StringListAdapter) {
        historyData.postValue(value)
    }

    fun refreshPopular(callbackState: Boolean) {
        // Lowercasing uses Locale.ROOT, so the shown text does not depend on the device language.
        val popularItems = repoCatalogue.getPopularSuggests().map { it.lowercase(Locale.ROOT) }
        popular.value?.submitList(popularItems)
        this.popularItems.value?.clear()
        this.popularItems.value?.addAll(popularItems)
        popularVisibleData.postValue(popularItems.isNotEmpty())
        if (callbackState) showLoading()
    }

    fun setPopularAdapter(value: SuggestionAdapter) {
        popularData.postValue(value)
    }

    fun setResultsAdapter(value: ConcatAdapter) {
        resultsAdapterData.postValue(value)
    }

    fun setOffersAdapter(value: SuggestOfferAdapter) {
        offersAdapter = value
    }

    fun setSuggestAdapter(value: StringAdapter) {
        suggestAdapter = value
    }

    fun showNoResults() {
        noResultsData.postValue(true)
        loadingData.postValue(false)
    }

    /**
     * Reports the click, then fetches the full offer by id; the result arrives once through
     * offerResult and the spinner stops either way.
     */
    override fun onPositionClick(position: Int) {
        offersAdapter?.getSuggestOfferAt(position)?.let {
            neonReporter.reportItemClick(it.name, RecommendationSlot.SEARCH_AUTOCOMPLETE)
            viewModelScope.launch {
                suggestsLoadingData.value = true
                repoCatalogue.getFullOffer(it.id)
                        .onSuccess {
                            offerResultData.postValue(EventWrapper(it))
                            suggestsLoadingData.value = false
                        }.onFailure {
                            suggestsLoadingData.value = false
                        }
            }
        }
    }

    /**
     * position indexes the repository's history list; any exception stops the removal silently and
     * only the final visibility check runs.
     */
    override fun onActionClick(position: Int) {
        try {
            val items = ArrayList(repoCatalogue.getSearchHistory())
            val value = items[position]
            repoCatalogue.removeFromSearchHistory(value)
            items.remove(value)
            // The local copy decides: removing the last entry empties the adapter without
            // reloading history and popular.
            if (items.isEmpty()) {
                history.value?.submitList(listOf())
                historyVisibleData.postValue(false)
            } else {
                refreshHistory(true)
            }
        } catch (exception: Exception) { }
        // Hides the section only when the adapter reports no items.
        if ((history.value?.itemCount ?: 0) > 0) return
        historyVisibleData.postValue(false)
    }

    override fun onItemClick2(position: Int) {
        // A tapped history row is searched again and added to history.
        history.value?.getStringAt(position)?.let { submitQuery(it) }
    }

    override fun onPositionClick2(position: Int) {
        // Reports the tapped suggestion and turns off its spinner before starting the search.
        suggestAdapter?.getStringAt(position)?.let {
            neonReporter.reportItemClick(it, RecommendationSlot.SEARCH_AUTOCOMPLETE)
            suggestsLoadingData.value = false
            submitQuery(it)
        }
    }

    override fun onItemClick(position: Int) {
        // A tapped popular suggestion is searched like typed text.
        popular.value?.getItemOrEmpty(position)?.let { submitQuery(it) }
    }

    fun clearHistory() {
        // Empties stored history as well as the visible list and hides the section.
        repoCatalogue.clearSearchHistory()
        history.value?.submitList(listOf())
        historyVisibleData.postValue(false)
    }

    private companion object
}
