/*
 * Rebuilds the view model's offer list from the favourites, keeping only entries whose titles
 * contain the search text, then resets the visible offers and refills them from that list.
 */
package favourite.screen

import favouritemodel.FavouriteItem

class FilterListAction(
    private val savedList: List<FavouriteItem>?,
    private val vm: FavouritesViewModel
) {

    suspend operator fun invoke() {
        // A null savedList makes it fetch the favourites from the repository instead.
        val fav = savedList ?: vm.favouritesRepo.fetchFavourites(false)

        // Cleared before refilling, so repeated calls never duplicate items.
        vm.allOffers.clear()

        val searchText = vm.searchText.value

        // Blank text keeps everything; otherwise the match is trimmed and case-insensitive, e.g.
        // search " tea " keeps "Green Tea".
        val filteredList = if (searchText.isBlank()) {
            fav
        } else {
            val savedTrimmed = searchText.trim()
            fav.filter { it.title.contains(savedTrimmed, true) }
        }

        vm.allOffers.addAll(filteredList)

        // сбрасываем список
        vm.resetVisibleOffers()

        // заполняем его из списка будущих оферов
        vm.refreshVisibleOffers(false)
    }

}
