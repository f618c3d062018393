/*
 * Sends the same two analytics events as NotifyFavouriteOfferEffect when notification is requested
 * from the list, both carrying the offer's id.
 */
package favourite.screen

import analytics3.ParamPair
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class NotifyFavouriteOfferFromListEffect(private val vm: FavouritesViewModel) {

    suspend fun runFor(repo: OfferRepo) {
        // No view model state changes here; only the two tracking calls run, in this order.
        vm.analytics.trackCategoryEvent(
            event = "unavailable_item",
            community = ParamPair(key = "notify_favourites", value = repo.id),
            mp = true,
        )
        vm.analytics.trackCategoryEvent(
            event = "unavailable_item_notify",
            community = ParamPair(key = "favourites", value = repo.id),
            mp = true
        )
    }

}
