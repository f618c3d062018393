/*
 * Applies a promo code through the repository and returns its info, or null when the call fails.
 */
package app.cart.promo

import app.flow4.ValvabexRepository
import app.promocode.model.PromocodeInfo

internal class ApplyPromoCodeUseCase(
    private val repoValvabex: ValvabexRepository
) {
    suspend fun applyPromoCode(promocode: String): PromocodeInfo? {
        return repoValvabex.applyPromocode(
            code = promocode
        ).getOrNull()
    }
}
