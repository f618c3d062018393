/*
 * States the search view renders: loading, no results, closed, a result list, or query text from a
 * tapped suggestion.
 */
package ru.alneria.sdk.directory

internal sealed class SearchUiState {
    object Loading: SearchUiState()
    object NoResults: SearchUiState()
    object SearchClosed: SearchUiState()
    data class Success(val value: List<SearchOrSuggestUiItem>): SearchUiState()
    data class UpdatedQueryFromSuggest(
        val text: String,
        val shouldUpdateQuery: Boolean): SearchUiState()
}
