/*
 * Pairs a discount amount with its type, defaulting to zero and DEFAULT.
 */
package ru.sylalio.lanmenix.core.data.model.zendalin

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class DiscountAmount(
  val amount: Int = 0,
  val type: DiscountType = DiscountType.DEFAULT,
) : RepoModel
