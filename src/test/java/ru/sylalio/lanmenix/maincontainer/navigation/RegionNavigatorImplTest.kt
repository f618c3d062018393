/*
 * Opens the region picker through RegionNavigatorImpl with a DeliveryScreenAction that reports the
 * map as disabled and only records each showDeliveryMap call's route fragment and showClose flag.
 * Reason OTHER with canClose true must lead to exactly one call, for SHOW_SELECT_CITY with the
 * close button shown.
 */
package ru.sylalio.lanmenix.maincontainer.navigation

import navigation.DeliveryScreenAction
import navigators.RegionNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

class RegionNavigatorImplTest {

    @Test
    fun opensTheCityPickerWithTheCloseButtonAsAsked() {
        val shown = mutableListOf<Pair<DeliveryModuleRouteFragment, Boolean>>()
        val delivery = object : DeliveryScreenAction {
            override fun isMapEnabled() = false
            override fun showDeliveryMap(
                address: String, interval: String, routeFragment: DeliveryModuleRouteFragment, fromMain: Boolean,
                returnToOrder: Boolean, deliveryRestriction: DeliveryRestriction?, replace: Boolean, delete: Boolean,
                showClose: Boolean, showSelectedDeliveryOption: Boolean
            ) { shown += routeFragment to showClose }
        }
        RegionNavigatorImpl(delivery).open(RegionNavigator.Reason.OTHER, canClose = true)
        // Comparing whole lists also fails if a second call was made.
        assertEquals(listOf(DeliveryModuleRouteFragment.SHOW_SELECT_CITY to true), shown)
    }
}
