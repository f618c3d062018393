/*
 * Builds a DeliveryOrderContainerScreen from the given arguments and applies it to the activity
 * router. With delete it is passed to releaseScreen; with replace it swaps the top of the stack;
 * otherwise it is pushed. isMapEnabled reports whether a screen of that type is on top.
 */
package delivery.navigation

import app.state2.releaseScreen
import navigation.DeliveryScreenAction
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.delivery.container.DeliveryOrderContainerScreen

class DeliveryNavigator : DeliveryScreenAction {
    override fun isMapEnabled(): Boolean {
        return findActivityRouter().state.peek() is DeliveryOrderContainerScreen
    }

    override fun showDeliveryMap(
        address: String,
        interval: String,
        routeFragment: DeliveryModuleRouteFragment,
        fromMain: Boolean,
        returnToOrder: Boolean,
        deliveryRestriction: DeliveryRestriction?,
        replace: Boolean,
        delete: Boolean,
        showClose: Boolean,
        showSelectedDeliveryOption: Boolean
    ) {
        // replace and delete are not passed to the screen; they only choose the stack operation
        // below.
        val screen = DeliveryOrderContainerScreen(
            address,
            interval,
            routeFragment,
            fromMain,
            returnToOrder,
            deliveryRestriction,
            showClose,
            showSelectedDeliveryOption
        )
        // delete is checked first, so when both flags are true the screen is released and never
        // replaces the top.
        if (delete) {
            findActivityRouter().releaseScreen(screen)
            return
        }
        if (replace) {
            findActivityRouter().state.replaceTop(screen)
            return
        }
        findActivityRouter().state.push(screen)
    }
}
