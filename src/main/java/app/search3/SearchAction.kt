/*
 * Declares the closed set of actions a search screen can send. Actions with no payload are data
 * objects. Actions that carry text, list indices, offer ids, a category, a visible range or an
 * offer set are data classes. Because the set is sealed, a `when` over SearchAction can be
 * exhaustive, and equal actions compare equal.
 */
package app.search3

import app.search.model.SuggestCategory
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

sealed interface SearchAction {
	data object OnSearchClick : SearchAction
	data object OnBackClicked : SearchAction
	data object OnVoiceSearchClick : SearchAction
	data object OnBarcodeSearchClick : SearchAction
	data object OnClearClicked : SearchAction
	data class OnSearchTextChanged(val search: String) : SearchAction
	data class OnOfferAddToCartClick(val offerId: Int) : SearchAction
	data class OnSuggestCategoryItemClick(val index: Int, val category: SuggestCategory) : SearchAction
	data class OnSuggestItemClick(val index: Int) : SearchAction
	data class OnSuggestOfferItemClick(val index: Int, val offerId: Int) : SearchAction
	data class OnRemoveHistoryClick(val index: Int) : SearchAction
	data object ClearNeonCache : SearchAction
	data object OnClearHistoryClick : SearchAction
	data class PrepareInitialSearchText(val search: String, val previousPageEventData: Pair<*, *>?, val lastPageEventData: Pair<*, *>?) : SearchAction
	data class OnHistoryItemClick(val index: Int) : SearchAction
	data class SendViewEvent(val firstVisiblePosition: Int, val lastVisiblePosition: Int) : SearchAction
	/**
	 * As a Set, equal OfferRepo entries collapse into one, and null is an allowed element.
	 */
	data class SendOffersAnalyticEvent(val snippetEventSet: Set<OfferRepo?>) : SearchAction
}
