package app.cart.promo

import promoresult.PromoApplyResult
import valvabex.ValvabexRepository

internal class ApplyPromoCodeUseCase(
    private val repoValvabex: ValvabexRepository
) {
    /**
     * Any repository failure becomes null, so callers cannot tell failure kinds apart.
     */
    suspend fun applyPromoCode(promocode: String): PromoApplyResult? {
        return repoValvabex.applyPromoCode(
            promocode = promocode
        ).getOrNull()
    }
}
