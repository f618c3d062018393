package ru.sylalio.lanmenix.maincontainer.navigation

import navigation.DeliveryScreenAction
import navigators.RegionNavigator
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/** Region selection is the delivery module's city picker; [canClose] shows its close button. */
class RegionNavigatorImpl(private val deliveryScreenAction: DeliveryScreenAction) : RegionNavigator {
    override fun open(reason: RegionNavigator.Reason, canClose: Boolean) =
        deliveryScreenAction.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY, showClose = canClose)
}
