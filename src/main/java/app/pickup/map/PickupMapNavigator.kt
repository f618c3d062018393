package app.pickup.map

import navigation.CheckoutNavigator2
import navigation.CheckoutNavigator2.CheckoutEntryPoint
import navigation.PickupScreenAction
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.pickup.container.PickupPointsMapContainer

class PickupMapNavigator : CheckoutNavigator2, PickupScreenAction {
    /** The profile's pickup entry: the pickup points map, no point preselected. */
    override fun show(source: PickupScreenAction.Source) = navigateTo(CheckoutEntryPoint.OTHER, -1, null)

    override fun showScreen(
        destinationLatLon: String?,
        isUserLocation: Boolean
    ) {
        // Fixed entry point VALVABEX, no preselected point, request code 0 and no redirect; a
        // null destination is passed on as an empty string.
        val cont = PickupPointsMapContainer(
            CheckoutEntryPoint.VALVABEX,
            null,
            0,
            false,
            destinationLatLon ?: "",
            isUserLocation
        )
        findActivityRouter().state.push(cont)
    }

    override fun navigateTo(
        source: CheckoutEntryPoint,
        requestCode: Int,
        pickupPointId: Int?
    ) {
        // A null id opens the map with no point preselected.
        val cont = PickupPointsMapContainer(source, null, pickupPointId ?: -1)
        findActivityRouter().state.push(cont)
    }

    override fun showWithRedirect(
        fromFlow: CheckoutEntryPoint,
        redirectPickup: Boolean,
        flowType: Int
    ) {
        // flowType is passed in the position navigateTo uses for requestCode.
        val cont = PickupPointsMapContainer(fromFlow, null, flowType, redirectPickup, null, false)
        findActivityRouter().state.push(cont)
    }
}
