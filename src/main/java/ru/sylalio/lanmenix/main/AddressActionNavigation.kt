package ru.sylalio.lanmenix.main

import navigation.DeliveryScreenAction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import zenvaza.Router

/**
 * The delivery module opened from the home screen at [fragmentName] with [args] (the saved address's JSON, or
 * empty); [finishNavigationAfter]: the module closes once the choice is made.
 */
internal fun DeliveryScreenAction.show(
    args: String = "",
    fragmentName: DeliveryModuleRouteFragment,
    finishNavigationAfter: Boolean = false,
) = showDeliveryMap(address = args, routeFragment = fragmentName, fromMain = true, showClose = finishNavigationAfter)

/** No sheet is open (the home's sheet stack is empty). */
internal fun Router<*>.isEmpty(): Boolean = isEmpty
