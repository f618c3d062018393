/*
 * Lists the states of the search screen: three objects carry no data, while the data classes carry
 * history, popular items, results, loading or suggestions.
 */
package app.search.state

import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo

/**
 * Because the class is sealed, a when over SearchState can cover every state without an else
 * branch.
 */
sealed class SearchState {
    object EmptyState : SearchState()
    object HiddenState : SearchState()
    object IdleState : SearchState()
    data class SearchHistoryData(val searchHistory: List<Any>) : SearchState()
    data class SearchPopularData(val searchPopular: List<Any>) : SearchState()
    data class SearchResultData(val offers: List<Any>, val serverOffersCount: Int, val newResult: Boolean) : SearchState()
    data class SearchResultLoading(val hideResultCount: Boolean) : SearchState()
    data class SuggestsData(val suggests: SuggestsRepo) : SearchState()
}
