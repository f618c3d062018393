/*
 * Builds the generic disabled bonus state. It pairs bonus info from the balance and amount with
 * the caller's reason string.
 */
package checkout.bonus

import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class DisabledBonusesBaseUseCase(private val getBonusesInfoUseCase: GetBonusesInfoUseCase) {

    fun create(
        amount: Double,
        branoNex: BranoNex,
        reasonDisable: String
    ): BonusState.BaseDisabled {
        // `toInt` truncates the amount toward zero, so 149.9 is passed as 149.
        return BonusState.BaseDisabled(
            info = getBonusesInfoUseCase.getInfo(
                bonusBalance = branoNex.balanceValue,
                bonusAmount = amount.toInt()
            ),
            reasonDisable = reasonDisable,
        )
    }
}
