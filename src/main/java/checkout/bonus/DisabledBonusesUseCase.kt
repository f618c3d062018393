/*
 * Picks which disabled state to build for a cart that cannot withdraw bonuses. Every branch passes
 * the same withdraw amount, balance and the cart's reasonNotWithdraw, so only the resulting state
 * type differs.
 */
package checkout.bonus

import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class DisabledBonusesUseCase(
    private val disabledBonusesByOrdersUseCase: DisabledBonusesByOrdersUseCase,
    private val disabledBonusesByPromoCodeUseCase: DisabledBonusesByPromoCodeUseCase,
    private val disabledBonusesBaseUseCase: DisabledBonusesBaseUseCase
)  {

    fun resolve(
        promoCodes: HashMap<*, *>,
        noOrders: Boolean,
        cartBonus: BonusEarnWithdraw,
        branoNex: BranoNex
    ): BonusState = when {
        (promoCodes.isNotEmpty() && noOrders) -> {
            // This branch returns the same state as the `noOrders` branch below, so having no
            // orders outranks promo codes.
            disabledBonusesByOrdersUseCase.create(
                amount = cartBonus.withdraw,
                branoNex = branoNex,
                reasonDisable = cartBonus.reasonNotWithdraw,
            )
        }
        // When `noOrders` is true, the result is DisabledByNoOrders whether or not there are promo
        // codes.
        noOrders -> {
            disabledBonusesByOrdersUseCase.create(
                amount = cartBonus.withdraw,
                branoNex = branoNex,
                reasonDisable = cartBonus.reasonNotWithdraw,
            )
        }
        // This is reached only when the user has orders, so a non-empty promo-code map gives
        // DisabledByPromoCode.
        promoCodes.isNotEmpty() -> {
            disabledBonusesByPromoCodeUseCase.create(
                amount = cartBonus.withdraw,
                branoNex = branoNex,
                reasonDisable = cartBonus.reasonNotWithdraw,
            )
        }
        else -> {
            // If there are no promo codes and `noOrders` is false, the result falls back to the
            // base disabled state.
            disabledBonusesBaseUseCase.create(
                amount = cartBonus.withdraw,
                branoNex = branoNex,
                reasonDisable = cartBonus.reasonNotWithdraw,
            )
        }
    }

}
