/*
 * Forwards the disclaimer request to DiscountEngine unchanged, so a null from the engine passes
 * straight through.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.data.catalogue.personalprice.DiscountEngine

class GetPersonalPriceDisclaimerUseCaseImpl(
    private val discountEngine: DiscountEngine,
) : GetPersonalPriceDisclaimerUseCase {
    override fun invoke(): String? = discountEngine.getDisclaimer()
}
