package app.search3

import app.search.model.SuggestCategory

/**
 * One-shot effects the search model hands its screen; each variant carries only the data its handler needs.
 */
sealed interface SearchScreenEffect {
    /**
     * isPopular tells whether the query came from a popular suggestion rather than typed input.
     */
    data class ShowSearchOffers(val query: String, val isPopular: Boolean) : SearchScreenEffect
    data class ShowOffers(val suggest: SuggestCategory) : SearchScreenEffect
    data class ShowOffer(val id: Int) : SearchScreenEffect
    data object NavigateBack : SearchScreenEffect
    data object ShowVoiceSearch : SearchScreenEffect
    data object ShowBarcodeSearch : SearchScreenEffect
}
