/*
 * Database model holding a discount amount and its type string.
 */
package app.discount

import app.db.DbModel

data class DiscountAmountDbModel(
    val amount: Int,
    val type: String,
) : DbModel
