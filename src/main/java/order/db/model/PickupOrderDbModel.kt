/*
 * Describes a pickup order with an id defaulting to -1, a pickup point id, a cash-only flag and an
 * optional date string.
 */
package order.db.model

import ru.sylalio.lanmenix.core.common.model.DbModel

data class PickupOrderDbModel(
    val id: Int = -1,
    val pointId: Int = 0,
    val isCashOnly: Boolean = false,
    val date: String? = ""
) : DbModel
