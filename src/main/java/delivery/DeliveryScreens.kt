package delivery

import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.delivery.delivery_activity.DeliveryScreenFragment
import delivery.screens.DeliveryScreenFactory

/**
 * The delivery module's routes as fragment screens of its activity (DeliveryOrderActivity): each draws the
 * module's Compose screen of that route.
 */
object DeliveryScreens {

    private fun page(key: String, screen: ParcelableScreen): FragmentScreen =
        FragmentScreen(key) { DeliveryScreenFragment.page(key, screen) }

    /** [newCart] is the older module's flag (false from the activity); the map of this version takes none. */
    fun deliveryMap(address: String, interval: String, newCart: Boolean, restriction: DeliveryRestriction?): FragmentScreen =
        page("DeliveryScreens:map", DeliveryScreenFactory.createDeliveryMapScreen(address, interval, restriction))

    fun openFreeDelivery(): FragmentScreen =
        page("DeliveryScreens:open", DeliveryScreenFactory.createOpenScreen())

    fun deliveryIntervals(address: String, interval: String): FragmentScreen =
        page("DeliveryScreens:intervals", DeliveryScreenFactory.createIntervalScreen(address, interval))

    /**
     * The user-address map for the result [resultKey]; on a first launch it opens the map when there is no address,
     * as the delivery container does. The add-address buttons and the city-select origin are the older module's
     * options; this map takes neither.
     */
    fun chooseUserAddress(
        resultKey: String,
        showAddAddressButtons: Boolean,
        isFromSelectCity: Boolean,
        isFirstLaunch: Boolean,
    ): FragmentScreen = page(
        "DeliveryScreens:chooseAddress",
        DeliveryScreenFactory.createUserAddressMapScreen(resultKey, false, isFirstLaunch),
    )
}
