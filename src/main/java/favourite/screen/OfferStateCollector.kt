/*
 * Turns each wrapped notify event arriving from a flow into screen effects on the view model,
 * skipping wrappers whose content comes back null.
 */
package favourite.screen

import app.favourites.FavouriteEffect
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import notification.NotifyEvent

class OfferStateCollector(private val vm: FavouritesViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState(value as EventWrapper<NotifyEvent>)
    }

    suspend fun handleState(wrapper: EventWrapper<NotifyEvent>) {
        // Null content ends handling without any effect.
        val event = wrapper.getContentIfNotHandled() ?: return

        when (event) {
            is NotifyEvent.Ask -> {
                vm.emit(FavouriteEffect.ShowAskUserEnablePushDialog(ean = event.ean))
            }
            // Refreshing stops before the snackbar effect is emitted.
            NotifyEvent.Off -> {
                vm.stopRefreshing()
                vm.emit(FavouriteEffect.ShowSnackbar)
            }
            is NotifyEvent.Login -> {
                vm.emit(FavouriteEffect.ShowLoginScreen)
            }
            // Favourites are reloaded and refreshing stops before the cart screen effect is
            // emitted.
            NotifyEvent.Wait -> {
                vm.loadFavourites()
                vm.stopRefreshing()
                vm.emit(FavouriteEffect.ShowCartScreen)
            }
            is NotifyEvent.Failure -> {
                // A failure goes through the view model's error path with its reason, not as an
                // effect.
                vm.showError(event.reason)
            }
        }
    }
}
