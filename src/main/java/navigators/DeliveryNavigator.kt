package navigators

import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/** Opens the delivery module on the given page. */
interface DeliveryNavigator {
    fun open(routeFragment: DeliveryModuleRouteFragment)
}
