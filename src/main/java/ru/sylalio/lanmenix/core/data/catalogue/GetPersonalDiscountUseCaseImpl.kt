/*
 * Passes discount calculation straight to DiscountEngine and adds no logic, so results match the
 * engine exactly.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.data.catalogue.personalprice.DiscountEngine

class GetPersonalDiscountUseCaseImpl(
    private val discountEngine: DiscountEngine,
) : GetPersonalDiscountUseCase {
    override fun invoke(price: Double): Double? = discountEngine.calculateDiscount(price)
}
