/*
 * Holds an integer from value with a discount price and a percent, all zero by default.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel

data class DiscountDbModel(
    val from: Int = 0,
    val discountPrice: Double = 0.0,
    val percent: Double = 0.0
) : DbModel
