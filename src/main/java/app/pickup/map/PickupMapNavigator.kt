package app.pickup.map

import navigation.CheckoutNavigator2
import navigation.CheckoutNavigator2.CheckoutEntryPoint
import navigation.PickupNavigator
import navigation.PickupScreenAction
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.pickup.container.PickupPointsMapContainer

class PickupMapNavigator : CheckoutNavigator2, PickupScreenAction, PickupNavigator, routing.PickupRouter {
    /** The profile's pickup entry: the pickup points map, no point preselected. */
    override fun show(source: PickupScreenAction.Source) = navigateTo(CheckoutEntryPoint.OTHER, -1, null)

    /** The order form's pickup entry: the map for the checkout, [pickupPointId] preselected; the map keeps its own title. */
    override fun openPickupPoints(source: PickupNavigator.Source, pickupPointId: Int, titleRes: Int?) =
        navigateTo(CheckoutEntryPoint.valueOf(source.name), -1, pickupPointId)

    /** The A/B form's pickup entry: the same map, whose pharmacy comes back through the activity router's results, not [launcher]. */
    override fun openPickupPoints(
        fragment: androidx.fragment.app.Fragment,
        source: routing.PickupRouter.Source,
        selectedId: Int?,
        titleRes: Int?,
        launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>,
    ) = navigateTo(CheckoutEntryPoint.valueOf(source.name), -1, selectedId)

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
