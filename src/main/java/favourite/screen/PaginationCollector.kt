/*
 * Reacts to each emitted list by showing the offers bottom sheet when the use case reports it is
 * available.
 */
package favourite.screen

import app.favourites.FavouriteEffect
import kotlinx.coroutines.flow.FlowCollector

class PaginationCollector(private val vm: FavouritesViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleList(value as List<*>)
    }

    suspend fun handleList(list: List<*>) {
        // The list's contents are ignored; only availability decides, so every emission can emit
        // the effect again.
        if (vm.vmtUseCase.isAvailable()) {
            vm.emit(FavouriteEffect.ShowVmtOffersBottomSheet(vm.vmtUseCase.getNeonEventName()))
        }
    }
}
