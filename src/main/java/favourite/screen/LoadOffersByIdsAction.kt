/*
 * Fetches offers by their ids and clears the refreshing flag; on success, appends the mapped
 * offers to the visible list and publishes that list.
 */
package favourite.screen

import app.talvirio.publish

class LoadOffersByIdsAction(
    private val vm: FavouritesViewModel,
    private val ids: Array<Int>
) {

    suspend fun run() {
        val resp = vm.catalogueRepo.getOffersByIds(ids = ids)
        // Cleared whatever the result, so a failed request still ends refreshing.
        vm.isRefreshing.value = false

        if (resp.isSuccess) {
            val offers = resp.getOrThrow().list
            // Appends, so visible offers already in the list remain.
            vm.visibleOffers.addAll(vm.mapOffers(offers))

            vm.eventChannelMutable.publish(vm.visibleOffers)
        }
    }

}
