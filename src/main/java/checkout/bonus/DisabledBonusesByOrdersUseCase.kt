/*
 * Builds the disabled state used when the user has no orders. The amount is truncated to an Int
 * for the info, and the reason text is passed through unchanged.
 */
package checkout.bonus

import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class DisabledBonusesByOrdersUseCase(private val getBonusesInfoUseCase: GetBonusesInfoUseCase) {

    fun create(
        amount: Double,
        branoNex: BranoNex,
        reasonDisable: String
    ): BonusState.DisabledByNoOrders {
        // `DisabledBonusesUseCase` calls this for every `noOrders` case, with or without promo
        // codes.
        return BonusState.DisabledByNoOrders(
            info = getBonusesInfoUseCase.getInfo(
                bonusBalance = branoNex.balanceValue,
                bonusAmount = amount.toInt()
            ),
            reasonDisable = reasonDisable,
        )
    }

}
