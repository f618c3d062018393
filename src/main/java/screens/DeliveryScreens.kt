/*
 * A facade over DeliveryScreenFactory. Each function passes its arguments unchanged and in the
 * same order to one factory method, and returns the screen that method builds.
 */
package screens

import delivery.screens.DeliveryScreenFactory
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.model.DeliveryRestriction

/** The first screen of the delivery container for each of its routes. */
object DeliveryScreens {
    /**
     * restriction may be null and is passed on as it is.
     */
    fun deliveryMap(address: String, interval: String, restriction: DeliveryRestriction?): Screen =
        DeliveryScreenFactory.createDeliveryMapScreen(address, interval, restriction)

    fun deliveryIntervals(address: String, interval: String): Screen =
        DeliveryScreenFactory.createIntervalScreen(address, interval)

    /**
     * screens.ScreenFactory calls this with an empty address, openMapInitial false and
     * showMapIfAddressEmpty true.
     */
    fun chooseAddress(address: String, openMapInitial: Boolean, showMapIfAddressEmpty: Boolean): Screen =
        DeliveryScreenFactory.createUserAddressMapScreen(address, openMapInitial, showMapIfAddressEmpty)

    fun valvabexMap(address: String, showDelete: Boolean): Screen =
        DeliveryScreenFactory.createValvabexMapScreen(address, showDelete)

    fun openFreeDelivery(): Screen = DeliveryScreenFactory.createOpenScreen()

    fun selectCity(isFromMain: Boolean, isFirstLaunch: Boolean): Screen =
        DeliveryScreenFactory.createSelectCityScreen(isFromMain, isFirstLaunch)
}
