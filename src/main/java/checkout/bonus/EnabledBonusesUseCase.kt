/*
 * Builds the enabled bonus state. It takes the percent of the order payable by bonuses from the
 * level's description and, when that is missing, from a fixed table.
 */
package checkout.bonus

import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class EnabledBonusesUseCase(private val getBonusesInfoUseCase: GetBonusesInfoUseCase) {

    fun create(
        checked: Boolean,
        amount: Double,
        branoNex: BranoNex
    ): BonusState.Enabled {

        // These values become percentOfOrderToPay only when the level has no description or its
        // percentValue is null. For example, SILVER with no entry gives 50, and any level not
        // listed gives 0.
        val defaultWithdraw = when (branoNex.level) {
            BranoNexLevel.COPPER -> 10
            BranoNexLevel.SILVER -> 50
            BranoNexLevel.GOLD -> 75
            else -> 0
        }
        // A description's percentValue takes priority over the fallback table.
        val withdraw =
            branoNex.levelsDescriptions[branoNex.level]?.percentValue ?: defaultWithdraw

        // If no description exists for the current level, levelName is the empty string, because
        // `orEmpty` replaces the null name.
        return BonusState.Enabled(
            info = getBonusesInfoUseCase.getInfo(
                bonusBalance = branoNex.balanceValue,
                bonusAmount = amount.toInt()
            ),
            percentOfOrderToPay = withdraw,
            checked = checked,
            levelName = branoNex.levelsDescriptions[branoNex.level]?.name.orEmpty(),
        )
    }

}
