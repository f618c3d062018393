/*
 * Stores a delivery time window and its price. The window counts as complete only when both ends
 * contain non-whitespace text.
 */
package order.db.model

import ru.sylalio.lanmenix.core.common.model.DbModel

data class DeliveryIntervalDbModel(
    val from: String = "",
    val to: String = "",
    val price: Double = 0.0
) : DbModel {
    val isComplete: Boolean
        get() = from.isNotBlank() && to.isNotBlank()
}
