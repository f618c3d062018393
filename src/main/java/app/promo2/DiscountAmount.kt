/*
 * Carries a discount amount with its type, defaulting to zero and DEFAULT.
 */
package app.promo2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class DiscountAmount(
    val amount: Int = 0,
    val type: PersonalPromoCodeDiscountType = PersonalPromoCodeDiscountType.DEFAULT
) : RepoModel
