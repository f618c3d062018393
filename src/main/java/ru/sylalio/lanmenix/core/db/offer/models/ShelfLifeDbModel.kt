/*
 * Dated price entry for an offer; without a date it holds Date(0), the epoch start.
 */
package ru.sylalio.lanmenix.core.db.offer.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class ShelfLifeDbModel(
    val id: Int = 0,
    val offerId: Int = 0,
    val date: Date = Date(0),
    val price: Double = 0.0,
) : DbModel
