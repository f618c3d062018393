/*
 * Holds one personal promo code as an immutable data class marked as DbModel, with its dates kept
 * as strings.
 */
package ru.sylalio.lanmenix.core.db.promocode.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import app.discount.DiscountAmountDbModel
import java.util.Date

/**
 * Every field has a default, so a no-argument instance works; loadTimestamp defaults to
 * construction time and isViewed to true.
 */
data class PersonalPromoCodeDbModel(
    val code: String = "",
    val id: Int = 0,
    val status: String = "",
    val title: String = "",
    val description: String = "",
    val dateFrom: String = "",
    val dateTo: String = "",
    val used: Boolean = false,
    val usedDate: String = "",
    val discount: Double = 0.0,
    val imageIndex: Int = 0,
    val discountAmount: DiscountAmountDbModel? = null,
    val isViewed: Boolean = true,
    val loadTimestamp: Date = Date(),
    val badgeText: String = "",
) : DbModel
