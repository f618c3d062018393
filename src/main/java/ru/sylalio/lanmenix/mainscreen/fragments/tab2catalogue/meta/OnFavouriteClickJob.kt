/*
 * Coroutine block run on a favourite click. It toggles the offer's favourite state through
 * favouritesSource, replaces the adapter's items with the favourites list passed in, and then
 * reports the change to analyticsTracker with the offer's ean.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.meta

import c00.PageInfoProvider
import ru.sylalio.lanmenix.core.data.model.favourite.FavouriteRepo
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import wi.CoroutineScope

class OnFavouriteClickJob(
    private val model: MetaCategoryViewModel,
    private val offer: OfferRepo,
    private val isFavourite: Boolean,
    private val favourites: ArrayList<FavouriteRepo>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.favouritesSource.toggleFavourite(EventSource.Other, offer.id, offer.name, isFavourite)
        // The list comes from the constructor, not from the toggle call; nothing is set when there
        // is no adapter.
        model.offersAdapterLiveData.value?.setItems(favourites)
        // The tracker gets the pair that resolve returns, not the raw city and state fields.
        val (city, state) = PageInfoProvider.resolve(model.city, model.state)
        model.analyticsTracker.trackFavourite(offer.ean, city, state, isFavourite)
    }
}
