/*
 * Drives a search screen through one state flow that the UI observes, where each call replaces the
 * current state. Typing goes through onQueryChanged, which may start a delayed suggestion job and
 * then publishes the history and popular lists. Submitting a query records it in history and loads
 * offers for the current pagination offset. That offset is shared mutable state: loadNextPage
 * advances it and loadSearchResults reads it and resets it, so paging needs loadNextPage first and
 * then loadSearchResults(false, query).
 */
package app.tallavo.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.di2.ServiceLocator2
import app.flow3.DiscountRules
import app.tallavo.data.SearchRepository
import pillboxdomain.CartConfig as SearchResultRepository
import app.search.state.SearchState
import app.search.state.SearchState.EmptyState
import app.search.state.SearchState.HiddenState
import app.search.state.SearchState.IdleState
import app.search.state.SearchState.SearchHistoryData
import app.search.state.SearchState.SearchPopularData
import app.search.state.SearchState.SearchResultData
import app.search.state.SearchState.SearchResultLoading
import app.search.state.SearchState.SuggestsData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import org.koin.core.parameter.parametersOf

class TallaVoSearchViewModel(
    private val tallaVoSearchUseCase: SearchRepository,
    private val tallaVoSearchResultUseCase: SearchResultRepository,
    private val remoteConfig: RemoteConfig
) : ViewModel() {

    /**
     * Until a call refreshes it, the screen starts in the history state with an empty list.
     */
    private val _uiStateFlow: MutableStateFlow<SearchState> = MutableStateFlow(SearchHistoryData(emptyList()))
    val uiStateFlow: StateFlow<SearchState> = _uiStateFlow.asStateFlow()
    private var paginationParams = PaginationSortAndFilterParams()
    /**
     * Resolved on first use, with this ViewModel's coroutine scope passed to the locator as a
     * parameter.
     */
    private val messenger: DiscountRules by lazy {
        ServiceLocator2.get(DiscountRules::class.java) {
            parametersOf(viewModelScope)
        } as DiscountRules
    }

    init {
        // The repository cache is cleared once, when the ViewModel is created.
        tallaVoSearchUseCase.clearCache()
    }

    fun loadSearchResults(reset: Boolean, query: String) {
        // The query is saved to history on every call, including calls that only load a later
        // page.
        saveToSearchHistory(query)
        if (reset) {
            paginationParams.offset = 0
        }
        // The loading flag is true only for the first page; after one loadNextPage the offset is
        // 20, so the flag is false.
        _uiStateFlow.update { SearchResultLoading(paginationParams.offset == 0) }
        viewModelScope.launch {
            when (val result = tallaVoSearchResultUseCase.searchOffers(query, paginationParams)) {
                is Loading -> {
                    _uiStateFlow.update { SearchResultLoading(paginationParams.offset == 0) }
                }

                is Failure -> {
                    // On failure the screen gets an empty result marked as new, with a server
                    // count of 0.
                    _uiStateFlow.update {
                        SearchResultData(
                            offers = emptyList(),
                            serverOffersCount = 0,
                            newResult = true
                        )
                    }
                }

                is Success -> {
                    val products = result.value.list
                    val total = result.value.serverOffersCount
                    // newResult is true only at offset 0, so for page two (offset 20) it is false.
                    _uiStateFlow.update {
                        SearchResultData(
                            offers = products,
                            serverOffersCount = total,
                            newResult = paginationParams.offset == 0
                        )
                    }
                }
            }
        }
    }

    fun loadSuggests(text: String) {
        _uiStateFlow.update { EmptyState }
        // Whitespace is trimmed before the length check, so "a " counts as one character and
        // clears the suggestions.
        if (text.isBlank() || text.trim().length <= 1) {
            // The pending suggestion job is cancelled so a late response cannot replace the
            // cleared suggestions.
            messenger.cancelTag(SUGGEST_TAG)
            _uiStateFlow.update { SuggestsData(SuggestsRepo()) }
        } else {
            messenger.jobFor(SUGGEST_TAG, replace = true) {
                // The wait before the request is read from remote config on each call.
                delay(remoteConfig.getLong(RemoteConfigKey.RC_SEARCH_OFFER_DEBOUNCE_TIME))
                tallaVoSearchUseCase.getSuggests(text.trim())
                    .onSuccess { suggests ->
                        _uiStateFlow.update { SuggestsData(suggests) }
                    }.onFailure {
                        // A failed suggestion request leaves the screen idle and shows no error.
                        _uiStateFlow.update { IdleState }
                    }
            }
        }
    }

    fun removeFromSearchHistory(historyText: String) {
        tallaVoSearchUseCase.removeFromSearchHistory(historyText)

        // Both lists are refreshed, and the popular list is published last, so it becomes the
        // final state.
        refreshLastViewed()
        refreshSearchHistory()
    }

    private fun saveToSearchHistory(query: String) {
        tallaVoSearchUseCase.addToSearchHistory(query)
    }

    fun loadNextPage() {
        // This only moves the offset; nothing loads until loadSearchResults runs again.
        paginationParams.offset += DEFAULT_PAGINATION_LIMIT
    }

    fun isInLoadedRange(position: Int): Boolean {
        // The range is inclusive at both ends: at offset 20 it covers positions 20 to 40, which is
        // 21 positions.
        return position in (paginationParams.offset..paginationParams.offset + DEFAULT_PAGINATION_LIMIT)
    }

    fun clearSearchHistory() {
        tallaVoSearchUseCase.clearSearchHistory()
        refreshSearchHistory()
    }

    fun refreshSearchHistory() {
        // StateFlow keeps only the latest value, so collectors may never see HiddenState before
        // the list replaces it.
        _uiStateFlow.update { HiddenState }
        _uiStateFlow.update {
            SearchHistoryData(
                tallaVoSearchUseCase.getSearchHistory().take(SEARCH_HISTORY_LIMIT)
            )
        }
    }

    fun refreshLastViewed() {
        _uiStateFlow.update { HiddenState }
        _uiStateFlow.update {
            SearchPopularData(
                tallaVoSearchUseCase.loadSearchHistory().take(SEARCH_HISTORY_LIMIT)
            )
        }
    }

    /**
     * The state ends as the popular list. For longer text, the suggestion job later replaces that
     * list with suggestions or the idle state.
     */
    fun onQueryChanged(query: String) {
        loadSuggests(query)
        refreshSearchHistory()
        refreshLastViewed()
    }

    companion object {
        /**
         * Caps both the history list and the popular list at five entries.
         */
        private const val SEARCH_HISTORY_LIMIT: Int = 5
        private const val DEFAULT_PAGINATION_LIMIT: Int = 20
        private const val SUGGEST_TAG = "Suggest"
    }
}
