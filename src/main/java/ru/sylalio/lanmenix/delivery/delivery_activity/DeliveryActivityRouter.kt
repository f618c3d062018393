/*
 * Starts DeliveryOrderActivity for a result on the caller's launcher, passing the address and the
 * route name as intent extras. The address-only entry reuses the general one with the
 * choose-user-address route.
 */
package ru.sylalio.lanmenix.delivery.delivery_activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import routing.DeliveryRouter
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/** The checkout's way into the delivery module: [DeliveryOrderActivity] on the asked route, for a result on the caller's launcher. */
class DeliveryActivityRouter : DeliveryRouter {

    override fun openDelivery(
        fragment: Fragment,
        address: String,
        interval: String?,
        route: DeliveryModuleRouteFragment,
        launcher: ActivityResultLauncher<Intent>,
        deliveryRestriction: DeliveryRestriction?,
    ) {
        // The extras DeliveryOrderActivity.openRouteFragment reads.
        val intent = Intent(fragment.requireContext(), DeliveryOrderActivity::class.java)
            .putExtra("address", address)
            .putExtra("route_fragment", route.name)
        // A null interval or restriction adds no extra at all.
        interval?.let { intent.putExtra("interval", it) }
        deliveryRestriction?.let { intent.putExtra("delivery_restriction", it) }
        // The result comes back through the caller's launcher, not through this router.
        launcher.launch(intent)
    }

    /**
     * interval and deliveryRestriction are left out here, so they take the defaults that
     * DeliveryRouter declares.
     */
    override fun openDeliveryAddress(fragment: Fragment, address: String, launcher: ActivityResultLauncher<Intent>) =
        openDelivery(fragment, address, route = DeliveryModuleRouteFragment.SHOW_CHOOSE_USER_ADDRESS, launcher = launcher)
}
