package navigation

import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/**
 * The Kotlin face of [DeliveryScreenAction]: the parameter names and default arguments that Kotlin
 * callers use (`showDeliveryMap(routeFragment = ...)`); the Java interface declares the same method.
 */
interface DeliveryScreenActionDefaults {

    fun showDeliveryMap(
        address: String = "",
        interval: String = "",
        routeFragment: DeliveryModuleRouteFragment = DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP,
        fromMain: Boolean = false,
        returnToOrder: Boolean = false,
        deliveryRestriction: DeliveryRestriction? = null,
        replace: Boolean = false,
        delete: Boolean = false,
        showClose: Boolean = false,
        showSelectedDeliveryOption: Boolean = false
    )
}
