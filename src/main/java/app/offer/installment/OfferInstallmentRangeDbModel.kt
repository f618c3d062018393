package app.offer.installment

import app.database.DbModel

/**
 * Bounds of an installment range; both default to 0.
 */
data class OfferInstallmentRangeDbModel(
  val from: Int = 0,
  val to: Int = 0
) : DbModel
