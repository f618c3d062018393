package startup

import navigation.DeliveryScreenAction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/** Opens the delivery module's container on the given page, replacing the current screen when asked. */
class CheckScansRouterImpl(private val deliveryScreenAction: DeliveryScreenAction) : CheckScansRouter {
    override fun openDeliveryModule(routeFragment: DeliveryModuleRouteFragment, replace: Boolean, startPhone: Boolean) {
        // address, interval, route, fromMain, returnToOrder, restriction, replace, delete, showClose, showSelectedOption
        deliveryScreenAction.showDeliveryMap("", "", routeFragment, false, false, null, replace, false, false, false)
    }
}
