/*
 * Holds filters, a count, a minimum price and promoted items; filters and promoted are nullable
 * but default to non-null values.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel

data class RenrinoDbModel(
    val filters: RenrinoFilterDbModel? = RenrinoFilterDbModel(),
    val count: Int = 0,
    val minPrice: Double = 0.0,
    val promoted: List<PromotedDbModel>? = emptyList()
) : DbModel
