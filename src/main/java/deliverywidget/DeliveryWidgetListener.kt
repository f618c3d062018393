package deliverywidget

import ru.sylalio.lanmenix.checkout.view.delivery.base.ActionInfo
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

/**
 * Hears what a checkout delivery-type block (pickup or courier) reports: the block's view sends its model's
 * selection ([onTypeSelected]); the delivery group takes it as the block's latest info ([onDeliveryInfoChanged]).
 */
interface DeliveryWidgetListener {
    fun onDeliveryInfoChanged(type: DeliveryType, info: ActionInfo)

    fun onTypeSelected(type: DeliveryType, info: ActionInfo) = onDeliveryInfoChanged(type, info)
}
