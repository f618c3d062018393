/*
 * Sends two analytics events when the user asks to be notified about an unavailable favourite
 * offer, both carrying the offer's id.
 */
package favourite.screen

import analytics3.ParamPair
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class NotifyFavouriteOfferEffect(private val vm: FavouritesViewModel) {

    suspend fun runFor(repo: OfferRepo) {
        // Both events always go out, in this order, with the same id under different parameter
        // keys.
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
