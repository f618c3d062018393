/*
 * Lists the search screen's actions as a sealed hierarchy, so a when over SearchAction2 must cover
 * all six cases or use else.
 */
package app.search3

import app.search.model.SuggestCategory

sealed interface SearchAction2 {
    data class ShowSearchOffers(val query: String, val isPopular: Boolean) : SearchAction2
    data class ShowOffers(val suggest: SuggestCategory) : SearchAction2
    data class ShowOffer(val id: Int) : SearchAction2
    data object NavigateBack : SearchAction2
    data object ShowVoiceSearch : SearchAction2
    data object ShowBarcodeSearch : SearchAction2
}
