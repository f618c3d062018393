package nq

import ru.sylalio.lanmenix.core.model.enums.DeliveryType

/** The A/B delivery group's listener: it also hears a type chosen or dropped by itself. */
interface DeliveryWidgetListener : deliverywidget.DeliveryWidgetListener {
    fun onTypeSelected(type: DeliveryType)
    fun onTypeDeselected(type: DeliveryType)
}
