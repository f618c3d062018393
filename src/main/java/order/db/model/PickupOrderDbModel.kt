package order.db.model

import db.DbModel

/**
 * An id of -1 is the default when none is given.
 */
data class PickupOrderDbModel(
    val id: Int = -1,
    val pointId: Int = 0,
    val cashOnly: Boolean = false,
    val date: String? = ""
) : DbModel
