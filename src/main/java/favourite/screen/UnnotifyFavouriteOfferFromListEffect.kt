/*
 * Sends the same two analytics events as UnnotifyFavouriteOfferEffect when notification is turned
 * off from the list, then reloads the favourites.
 */
package favourite.screen

import analytics3.ParamPair
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class UnnotifyFavouriteOfferFromListEffect(private val vm: FavouritesViewModel) {

    suspend fun runFor(repo: OfferRepo) {
        // Both events carry the offer's id, under different keys.
        vm.analytics.trackCategoryEvent(
            event = "unavailable_item",
            community = ParamPair(key = "unnotify_favourites", value = repo.id),
            mp = true
        )
        vm.analytics.trackCategoryEvent(
            event = "unavailable_item_unnotify",
            community = ParamPair(key = "favourites", value = repo.id),
            mp = true
        )

        // Runs only after both events have been tracked.
        vm.loadFavourites()
    }

}
