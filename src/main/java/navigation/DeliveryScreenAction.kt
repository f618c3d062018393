package navigation

import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

interface DeliveryScreenAction {

    fun isMapEnabled(): Boolean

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

    companion object
}
