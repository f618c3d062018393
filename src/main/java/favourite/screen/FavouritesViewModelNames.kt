/*
 * Each alias is a top-level extension in this package, so it only forwards and keeps no state. The
 * members it forwards to must stay non-private for these lines to compile.
 */
package favourite.screen

import analytics3.ParamPair
import analytics4.AnalyticsService
import favourites.FavouritesRepository
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

// The names the favourites model's lambda pieces (FilterListAction, LoadOffersByIdsAction, the notify
// effects) call its members by; each stands for the member that does the same.

val FavouritesViewModel.favouritesRepo get() = repoFavourites
val FavouritesViewModel.catalogueRepo get() = repoCatalogue
/**
 * A getter, so each read re-reads isRefreshingState on the model.
 */
val FavouritesViewModel.isRefreshing get() = isRefreshingState
val FavouritesViewModel.eventChannelMutable get() = eventChannel
val FavouritesViewModel.vmtUseCase get() = getVmtOffersUseCase

fun FavouritesViewModel.resetVisibleOffers() = clearVisibleOffers()

/**
 * Passes isNextPage through unchanged; it suspends because loadOffersByFavorites does.
 */
suspend fun FavouritesViewModel.refreshVisibleOffers(isNextPage: Boolean) = loadOffersByFavorites(isNextPage)

suspend fun FavouritesViewModel.mapOffers(offers: List<OfferRepo>) = updateOffersWithCart(offers)

/**
 * Unlike refreshFavourites, whose interface gives force a default of false, this alias has no
 * default, so callers must pass it.
 */
suspend fun FavouritesRepository.fetchFavourites(force: Boolean) = refreshFavourites(force)

/**
 * Wraps the one community pair in a one-element array and passes mp as isImmediate. The array
 * argument selects the member overload, not this extension.
 */
fun AnalyticsService.trackCategoryEvent(event: String, community: ParamPair, mp: Boolean) =
    trackCategoryEvent(event, arrayOf(community), isImmediate = mp)

/**
 * Builds an analytics3.ParamPair with the same key and value.
 */
fun ParamPair(key: String, value: Any) = analytics3.ParamPair(key, value)

/**
 * Always passes false to loadFavouriteData.
 */
fun FavouritesViewModel.loadFavourites() = loadFavouriteData(false)

/**
 * Reads the item's name.
 */
val favouritemodel.FavouriteItem.title get() = name
