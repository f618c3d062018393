/*
 * Drives a search view. Text given to setQuery feeds a state flow whose collector closes the
 * pending suggest, builds a suggest query from the current settings and maps the results into
 * _currentItems. performSearch and perform-search suggest taps run a full search through
 * runSearch, which also fills _currentItems and notifies the registered SearchViewCallback
 * listeners. A combine started in init derives uiState from the items and a visibility flag, while
 * tap handlers, closeSearch and the first nonempty query write uiState directly. The configurator
 * setters only store values that are read when the next request is built.
 */
package ru.alneria.sdk.directory

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import ru.alneria.sdk.DGis
import ru.alneria.sdk.Future
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.coordinates.distance
import ru.alneria.sdk.geometry.getPoint
import ru.alneria.sdk.positioning.LocationService

internal class SearchViewModel(
    options: SearchOptions,
) : ViewModel(), SearchViewConfigurator {

    /**
     * A per-instance scope on the main dispatcher; onCleared cancels it, ending the combine and
     * the query collector started in init.
     */
    private val viewModelScope = MainScope()
    /**
     * The pending suggest request; it is closed on each new query text, before every full search,
     * and in closeSearch and hideSearchResults.
     */
    internal var suggestFuture: Future<SuggestResult>? = null
    private var searchFuture: Future<SearchResult>? = null

    // Flows
    internal var pageSizeFlow: Int = options.pageSize
    /**
     * Despite their names, these settings are plain fields. They are read only while a request is
     * being built, so a change applies to the next request and leaves a pending one as it is.
     */
    internal var areaOfInterestFlow: GeoRect? = null
    private var sortingTypeFlow: SortingType = options.sortingType
    private var locationSource: LocationService? = null
    internal var suggestorTypeFlow: SuggestorType = options.suggestorType
    internal var spatialRestrictionsFlow: List<GeoPoint>? = null
    internal var allowedSuggestedTypesFlow: List<SuggestedType> = emptyList()
    /**
     * While this list is empty, neither performSearch overload calls setAllowedResultTypes;
     * allowedSuggestedTypesFlow is handled the same way for suggests.
     */
    private var allowedSearchResulTypes: List<ObjectType> = emptyList()
    /**
     * As a StateFlow it drops a value equal to the current one, so repeating the same text starts
     * no new suggest. The collector first receives the initial empty string, which takes the
     * empty-query branch.
     */
    private val queryFlow = MutableStateFlow("")

    /**
     * Reset whenever the query becomes empty, so Loading shows only for the first nonempty text
     * after start or after a clear.
     */
    internal var isSuggestEmittingForFirstTime: Boolean = true

    internal val _currentItems: MutableStateFlow<List<SearchOrSuggestUiItem>> = MutableStateFlow(emptyList())
    /**
     * Set true by setQuery and showSearchResults and false by hideSearchResults; while false,
     * uiState stays NoResults however many items are held.
     */
    private val _isResultsVisible = MutableStateFlow(false)

    /**
     * Current UI state of search view
     * @see SearchUiState
     */
    internal val _uiState: MutableStateFlow<SearchUiState> = MutableStateFlow(SearchUiState.NoResults)
    val uiState: StateFlow<SearchUiState> = _uiState

    /**
     * Callback that handles user taps on items in search view
     */
    val adapterItemCallback: AdapterItemCallback = object : AdapterItemCallback {
        // Each variant check reads the handler's single stored index, so at most one of the three
        // branches runs.
        override fun suggestItemTappedCallback(item: SearchOrSuggestUiItem.SuggestUiItem) {
            if (item.handler.isObjectHandler) {
                val handler = item.handler.asObjectHandler!!
                val itemTitle = item.title.toString()
                _uiState.value = SearchUiState.UpdatedQueryFromSuggest(itemTitle, false)
                searchResultCallback.forEach {
                    it.directoryObjectChosen(handler.item)
                }
            }

            if (item.handler.isPerformSearchHandler) {
                val handler = item.handler.asPerformSearchHandler!!
                val itemTitle = item.title.toString()
                _uiState.value = SearchUiState.UpdatedQueryFromSuggest(itemTitle, false)
                // The private overload starts from the suggest's own query and applies the current
                // page size, area, restriction and sorting on top.
                performSearch(handler.searchQuery)
            }

            // Only this branch passes shouldUpdateQuery as true. It carries the handler's
            // queryText and starts no request or callback.
            if (item.handler.isIncompleteTextHandler) {
                val handler = item.handler.asIncompleteTextHandler!!
                val formattedWithoutSuggest = handler.queryText
                _uiState.value = SearchUiState.UpdatedQueryFromSuggest(formattedWithoutSuggest, true)
            }
        }

        override fun searchItemTappedCallback(item: SearchOrSuggestUiItem.SearchUiItem) {
            val itemTitle = item.title.toString()
            _uiState.value = SearchUiState.UpdatedQueryFromSuggest(itemTitle, false)
            searchResultCallback.forEach {
                it.directoryObjectChosen(item.directoryObject)
            }
        }
    }

    init {
        // Re-evaluates uiState whenever either flow emits: an empty list or hidden results give
        // NoResults, otherwise Success. With three items and visibility false the state is
        // NoResults, and showSearchResults then turns it into Success with those three items. A
        // state written directly elsewhere, such as Loading, lasts only until the next emission
        // here.
        _currentItems
            .combine(_isResultsVisible) { searchResult, isSearchResultsVisible ->
                when {
                    searchResult.isEmpty() -> _uiState.value = SearchUiState.NoResults
                    !isSearchResultsVisible -> _uiState.value = SearchUiState.NoResults
                    else -> _uiState.value = SearchUiState.Success(searchResult)
                }
            }.launchIn(viewModelScope)

        viewModelScope.launch {
            queryFlow.collect {
                // Closes the suggest for the older text before anything else, whichever branch
                // follows.
                suggestFuture?.close()
                if (it.isNotEmpty()) {
                    if (isSuggestEmittingForFirstTime) {
                        _uiState.value = SearchUiState.Loading
                        isSuggestEmittingForFirstTime = false
                    }

                    val suggestQueryBuilder = SuggestQueryBuilder.fromQueryText(it)
                        .setLimit(pageSizeFlow)
                        .setAreaOfInterest(areaOfInterestFlow)
                        .setSuggestorType(suggestorTypeFlow)
                        .setSpatialRestriction(spatialRestrictionsFlow)

                    if (allowedSuggestedTypesFlow.isNotEmpty()) {
                        suggestQueryBuilder.setAllowedResultTypes(allowedSuggestedTypesFlow)
                    }
                    // On completion the suggests are mapped through toSuggestUiItem into
                    // _currentItems; on error the list is emptied, which the combine turns into
                    // NoResults.
                    suggestFuture = searchManager.suggest(query = suggestQueryBuilder.build())

                    suggestFuture
                        ?.onComplete(
                            callback = { suggestResult ->
                                if (suggestResult.suggests.isEmpty()) {
                                    _currentItems.value = emptyList()
                                }
                                _currentItems.value = suggestResult.suggests.map { suggest ->
                                    toSuggestUiItem(suggest)
                                }
                            }, errorCallback = {
                            _currentItems.value = emptyList()
                        },
                        )
                } else {
                    // An empty query empties the list, reports searchAborted to each callback and
                    // rearms Loading for the next text.
                    suggestFuture?.close()
                    _currentItems.value = emptyList()
                    searchResultCallback.forEach {
                        it.searchAborted()
                    }
                    isSuggestEmittingForFirstTime = true
                }
            }
        }
    }

    /**
     * Listeners are called in the order they were added and are never removed; a callback added
     * twice hears each event twice.
     */
    private val searchResultCallback = mutableListOf<SearchViewCallback>()
    fun addSearchViewCallback(callback: SearchViewCallback) {
        searchResultCallback.add(callback)
    }

    /**
     * Replaced by setSearchType; futures already stored from the previous manager are not closed
     * by that swap.
     */
    private var searchManager: SearchManager =
        searchManager(options.searchType, DGis.context())

    /**
     * Closes both pending requests, then keeps only the first page of the result. The page items
     * fill _currentItems and go to every callback through searchCompletedSuccessfully. An error
     * empties the list and reports error.message, or an empty string when the message is null.
     */
    private fun runSearch(query: SearchQuery) {
        suggestFuture?.close()
        searchFuture?.close()

        searchFuture = searchManager.search(query = query)
        searchFuture?.onComplete({ searchResult ->
            searchResult.firstPage?.let { page ->
                _currentItems.value = page.items.map { item ->
                    toSearchUiItem(item)
                }

                searchResultCallback.forEach {
                    it.searchCompletedSuccessfully(page.items)
                }
            } ?: run {
                _currentItems.value = emptyList()
                searchResultCallback.forEach {
                    it.searchCompletedSuccessfully(emptyList())
                }
            }
        }, errorCallback = { error ->
            _currentItems.value = emptyList()
            searchResultCallback.forEach {
                it.searchCompletedWithException(error.message ?: "")
            }
        },)
    }

    /**
     * Returns an immutable copy of text with one bold span per matched part, or an unstyled copy
     * when there are none. Each offset plus length must lie within the UTF-8 byte count, or
     * copyOfRange throws.
     */
    private fun boldMatchedSubstrings(
        text: String,
        matchedParts: List<MarkedUpTextSpan>,
    ): SpannedString {
        // Matched part offsets and lengths are in bytes of the UTF-8 encoded text
        val encoded = text.toByteArray()
        val spannableText = SpannableString.valueOf(text)
        // Each span is mapped back to a character range by decoding the bytes before its offset, so
        // a substring that occurs more than once bolds the matched occurrence. For "Café"
        // with a match at offset 3, length 2, the bytes decode to "é", which sits at character
        // index 3.
        matchedParts.forEach {
            // String(ByteArray) decodes with the platform charset, UTF-8 on Android, which matches
            // the encoding of the byte offsets; a span that splits a multi-byte character decodes
            // to different text and may bold a shifted range.
            val substring = String(
                encoded.copyOfRange(
                    it.offset.toInt(),
                    it.offset.toInt() + it.length.toInt(),
                ),
            )
            // The start is the character length of the text decoded from the bytes before the span.
            val start = String(encoded.copyOfRange(0, it.offset.toInt())).length
            spannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + substring.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }

        return SpannedString(spannableText)
    }

    /**
     * Distance is filled only when a last location is known and the marker position resolves to a
     * point. The whole title is bold and the subtitle is unstyled, unlike suggest items.
     */
    private fun toSearchUiItem(directoryObject: DirectoryObject): SearchOrSuggestUiItem.SearchUiItem {
        val location = locationSource?.getLastLocation()

        val distanceString = when {
            location != null -> {
                directoryObject.markerPosition?.let {
                    val calculatedDistance = it.getPoint()?.distance(
                        GeoPoint(
                            location.latitude,
                            location.longitude,
                        ),
                    )
                    calculatedDistance?.getFormattedKm()
                }
            }

            else -> {
                null
            }
        }

        val boldedTitle = SpannableStringBuilder()
            .bold { append(directoryObject.title) }
            .let { return@let SpannedString(it) }

        val boldedSubtitle = buildSpannedString {
            append(directoryObject.subtitle)
        }

        return SearchOrSuggestUiItem.SearchUiItem(
            directoryObject = directoryObject,
            title = boldedTitle,
            subtitle = boldedSubtitle,
            distance = distanceString,
            id = directoryObject.id,
        )
    }

    /**
     * An object suggest gets its distance and its directoryObject only when a location is known,
     * so directoryObject is null without one. suggestItemTappedCallback reads the object from the
     * handler instead.
     */
    internal fun toSuggestUiItem(suggest: Suggest): SearchOrSuggestUiItem.SuggestUiItem {
        val location = locationSource?.getLastLocation()

        val distanceString =
            if (suggest.handler.isObjectHandler && location != null) {
                suggest.handler.asObjectHandler!!.item.markerPosition?.let { position ->
                    position.getPoint()?.distance(GeoPoint(location.latitude, location.longitude))
                }?.getFormattedKm()
            } else {
                null
            }

        val suggestDirectoryObject = if (suggest.handler.isObjectHandler && location != null) {
            suggest.handler.asObjectHandler!!.item
        } else {
            null
        }

        val boldedTitle = boldMatchedSubstrings(suggest.title.text, suggest.title.matchedParts)
        val boldedSubtitle = boldMatchedSubstrings(suggest.subtitle.text, suggest.subtitle.matchedParts)

        return SearchOrSuggestUiItem.SuggestUiItem(
            directoryObject = suggestDirectoryObject,
            title = boldedTitle,
            subtitle = boldedSubtitle,
            distance = distanceString,
            handler = suggest.handler,
        )
    }

    /**
     * Marks results visible before publishing the text. Because queryFlow drops equal values,
     * calling this twice with the same text runs one suggest.
     */
    fun setQuery(query: String) {
        this._isResultsVisible.value = true
        this.queryFlow.value = query
    }

    // SearchViewConfigurator
    override fun setAreaOfInterest(rect: GeoRect?) {
        this.areaOfInterestFlow = rect
    }

    override fun setSuggestorType(suggestorType: SuggestorType) {
        this.suggestorTypeFlow = suggestorType
    }

    override fun setSearchType(type: SearchType) {
        this.searchManager = searchManager(type, DGis.context())
    }

    override fun setLocationProvider(provider: LocationService?) {
        this.locationSource = provider
    }

    override fun setAllowedSuggestedTypes(allowedSuggestedTypes: List<SuggestedType>) {
        this.allowedSuggestedTypesFlow = allowedSuggestedTypes
    }

    override fun setAllowedSearchResultTypes(allowedSearchResultTypes: List<ObjectType>) {
        this.allowedSearchResulTypes = allowedSearchResultTypes
    }

    override fun setSortingType(sortingType: SortingType) {
        this.sortingTypeFlow = sortingType
    }

    override fun setSpatialRestrictions(spatialRestriction: List<GeoPoint>?) {
        this.spatialRestrictionsFlow = spatialRestriction
    }

    override fun setPageSize(size: Int) {
        this.pageSizeFlow = size
    }

    /**
     * Searches the text last given to setQuery with the current page size, area, spatial
     * restriction and sorting.
     */
    fun performSearch() {
        val searchQueryBuilder = SearchQueryBuilder.fromQueryText(queryFlow.value)
            .setPageSize(pageSizeFlow)
            .setAreaOfInterest(areaOfInterestFlow)
            .setSpatialRestriction(spatialRestrictionsFlow)
            .setSortingType(sortingTypeFlow)

        if (allowedSearchResulTypes.isNotEmpty()) {
            searchQueryBuilder.setAllowedResultTypes(allowedSearchResulTypes)
        }

        runSearch(searchQueryBuilder.build())
    }

    private fun performSearch(searchQuery: SearchQuery) {
        val searchQueryBuilder = SearchQueryBuilder.fromQuery(searchQuery)
            .setPageSize(pageSizeFlow)
            .setAreaOfInterest(areaOfInterestFlow)
            .setSpatialRestriction(spatialRestrictionsFlow)
            .setSortingType(sortingTypeFlow)

        if (allowedSearchResulTypes.isNotEmpty()) {
            searchQueryBuilder.setAllowedResultTypes(allowedSearchResulTypes)
        }

        runSearch(searchQueryBuilder.build())
    }

    // view model callback
    fun closeSearch() {
        // Callbacks hear searchClosed before uiState becomes SearchClosed. Items and visibility
        // are left as they are, so the next change to either flow re-emits through the combine and
        // replaces SearchClosed.
        suggestFuture?.close()
        searchFuture?.close()
        searchResultCallback.forEach {
            it.searchClosed()
        }

        // Closing cancels pending futures and changes the UI state.
        _uiState.value = SearchUiState.SearchClosed
    }
    /**
     * _currentItems stays intact. The combine sets NoResults now, and a later showSearchResults
     * restores Success with the same list if it is not empty.
     */
    fun hideSearchResults() {
        suggestFuture?.close()
        searchFuture?.close()
        _isResultsVisible.value = false
    }

    fun showSearchResults() {
        _isResultsVisible.value = true
    }

    class Factory(
        private val options: SearchOptions,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a SearchViewModel, so the unchecked cast holds only
         * when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SearchViewModel(
                options,
            ) as T
        }
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }
}
