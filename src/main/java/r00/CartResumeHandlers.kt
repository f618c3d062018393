/*
 * Returns an action callback: a cart Reload or Update payload subscribes to the event bus once, so
 * later Resumed results run handleOnResume, and a FavouriteChanged payload passes its id to
 * updateFavouritesInMainCart; both suspend calls run inside scope.d.
 */
package r00

import aq.d
import aq.o0_2
import app.catalog.state.CartActionPayload
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import ty0.AppAction

fun createResumeHandler(
    scope: o0_2,
    eventBusSubscription: EventBusSubscription,
    handleOnResume: suspend () -> Unit,
    updateFavouritesInMainCart: suspend (Int) -> Unit
): (AppAction) -> Unit {
    return { action ->
        if (isCartUpdate(action) && !eventBusSubscription.isSubscribed()) {
            eventBusSubscription.subscribe {
                if (it == EventBusResult.Resumed) {
                    scope.d {
                        handleOnResume()
                    }
                }
            }
        } else if (action is AppAction.PayloadAction) {
            val payload = action.payload
            if (payload is CartActionPayload.FavouriteChanged) {
                scope.d {
                    updateFavouritesInMainCart(payload.id)
                }
            }
        }
    }
}

private fun isCartUpdate(action: AppAction) =
    action is AppAction.PayloadAction && (action.payload is CartActionPayload.Reload
            || action.payload is CartActionPayload.Update)
