package app.cart.state

import app.delivery.model.DeliveryMethod
import app.delivery.model.DeliveryMethodType
import app.delivery.model.DeliveryMethods

/**
 * Tabs are visible by default even while the delivery method list is empty.
 */
data class TabsData constructor(
        // способы доставки
        val info: DeliveryMethods = DeliveryMethods(),
        val isVisible: Boolean = true
) {

    // находим таб из списка по типу доставки в нем
    fun findTabByType(type: DeliveryMethodType): DeliveryMethod? {
        // Returns the first method of that type, or null when none matches or the list is empty.
        return info.methods.firstOrNull { it.type == type}
    }
}
