/*
 * Holds an order's delivery address, chosen interval and contactless flag.
 */
package order.db.model

import ru.sylalio.lanmenix.core.common.model.DbModel

data class DeliveryOrderDbModel(
    val address: String? = "",
    val interval: DeliveryIntervalDbModel? = DeliveryIntervalDbModel(),
    val isContactless: Boolean = false
) : DbModel {
    /**
     * True for any non-empty address, even one made only of spaces, or for a complete interval. A
     * null address or null interval counts as absent.
     */
    fun hasDeliveryData(): Boolean = !address.isNullOrEmpty() || interval?.isComplete == true
}
