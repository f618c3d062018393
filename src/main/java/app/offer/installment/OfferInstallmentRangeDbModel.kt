/*
 * Stores an installment range as two integers, both 0 by default.
 */
package app.offer.installment

import ru.sylalio.lanmenix.core.common.model.DbModel

data class OfferInstallmentRangeDbModel(
  val from: Int = 0,
  val to: Int = 0
) : DbModel
