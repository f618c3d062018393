/*
 * Holds one personal promo code, mapping its raw status string to a PersonalPromoCodeStatus on
 * every read. The availability checks build on that mapped status, and BLOCKED counts as neither
 * available nor not available. The two dates are parsed from strings on each access.
 */
package ru.sylalio.lanmenix.core.data.model.zendalin

import java.time.LocalDateTime
import java.util.Date

import app.obmedor.DateUtils2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PersonalPromoCode(
  val code: String = "",
  val id: Int = 0,
  val status: String = PersonalPromoCodeStatus.BLOCKED.value,
  val title: String = "",
  val description: String = "",
  val dateFrom: String = "",
  val dateTo: String = "",
  val used: Boolean = false,
  val usedDate: String = "",
  val discount: Double = 0.0,
  val imageIndex: Int = 0,
  val discountAmount: DiscountAmount = DiscountAmount(),
  val isViewed: Boolean = true,
  val loadTimestamp: Date = Date(),
  val badgeText: String = "",
) : RepoModel {

  fun isAvailable() =
    statusType == PersonalPromoCodeStatus.ACTIVE ||
      statusType == PersonalPromoCodeStatus.YET_NOT_ACTIVE

  /**
   * New means not yet viewed and either ACTIVE or YET_NOT_ACTIVE.
   */
  fun isNew() = !isViewed && isAvailable()

  fun isNotAvailable() =
    statusType == PersonalPromoCodeStatus.ALREADY_NOT_ACTIVE ||
      statusType == PersonalPromoCodeStatus.USED

  val statusType: PersonalPromoCodeStatus
    get() = PersonalPromoCodeStatus.from(status)

  val availableDateFrom: LocalDateTime
    get() = DateUtils2.parseDateTime(dateFrom)

  val availableDateTo: LocalDateTime
    get() = DateUtils2.parseDateTime(dateTo)

  /**
   * The discount is truncated, so 15.7 gives "-15%". Zero, negative values and values above 100
   * give an empty label.
   */
  val discountValue: String
    get() = if (discount > 0.0 && discount <= MAX_DISCOUNT_PERCENT
    ) {
      "-${discount.toInt()}%"
    } else {
      ""
    }

  companion object {
    const val MAX_DISCOUNT_PERCENT = 100
  }
}
