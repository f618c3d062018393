package startup

import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/** Opens the delivery module (city, address, pickup) from the start. */
interface CheckScansRouter {
    fun openDeliveryModule(routeFragment: DeliveryModuleRouteFragment, replace: Boolean, startPhone: Boolean)
}
