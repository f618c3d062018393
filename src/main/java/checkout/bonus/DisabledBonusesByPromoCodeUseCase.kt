/*
 * Builds the disabled state used when promo codes block withdrawal. The truncated amount and the
 * balance feed the info, and the reason string is passed through.
 */
package checkout.bonus

import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class DisabledBonusesByPromoCodeUseCase(private val getBonusesInfoUseCase: GetBonusesInfoUseCase) {

    fun create(
        amount: Double,
        branoNex: BranoNex,
        reasonDisable: String
    ): BonusState.DisabledByPromoCode {
        // `DisabledBonusesUseCase` reaches this only when promo codes are present and `noOrders`
        // is false.
        return BonusState.DisabledByPromoCode(
            info = getBonusesInfoUseCase.getInfo(
                bonusBalance = branoNex.balanceValue,
                bonusAmount = amount.toInt()
            ),
            reasonDisable = reasonDisable,
        )
    }

}
