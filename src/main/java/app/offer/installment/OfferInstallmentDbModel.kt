/*
 * Stores installment data for an offer, defaulting to unavailable, a 0 to 0 range and empty texts.
 */
package app.offer.installment

import ru.sylalio.lanmenix.core.common.model.DbModel

data class OfferInstallmentDbModel(
  val isOfferInstallmentAvailable: Boolean = false,
  val installmentRange: OfferInstallmentRangeDbModel? = OfferInstallmentRangeDbModel(0, 0),
  val textCheckout: String = "",
  val requirements: String = "",
  val reference: String = ""
) : DbModel
