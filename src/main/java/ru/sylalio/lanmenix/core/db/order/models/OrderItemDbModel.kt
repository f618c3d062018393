/*
 * Holds one ordered product row as a DbModel, tied to an order history entry by orderHistoryId.
 */
package ru.sylalio.lanmenix.core.db.order.models

import ru.sylalio.lanmenix.core.common.model.DbModel

data class OrderItemDbModel(
    val uniqueStrId: String = "",
    val orderHistoryId: Int = 0,
    val id: Int = 0,
    val name: String = "",
    val amount: Int = 0,
    val price: Double = 0.0,
    val vendor: String = "",
    val picture: String = ""
) : DbModel
