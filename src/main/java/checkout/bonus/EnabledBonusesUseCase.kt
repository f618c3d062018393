package checkout.bonus

import app.user.model.BranoNex
import app.user.model.BranoNexLevel
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class EnabledBonusesUseCase(private val getBonusesInfoUseCase: GetBonusesInfoUseCase) {

    fun create(
        checked: Boolean,
        amount: Double,
        branoNex: BranoNex
    ): BonusState.Enabled {

        // These are fallback percentages, used only when the level has no description.
        val defaultWithdraw = when (branoNex.level) {
            BranoNexLevel.COPPER -> 10
            BranoNexLevel.SILVER -> 50
            BranoNexLevel.GOLD -> 75
            else -> 0
        }
        // A description's percentInt takes priority over the fallback table.
        val withdraw =
            branoNex.levelsDescriptions[branoNex.level]?.percentInt ?: defaultWithdraw

        return BonusState.Enabled(
            bonusInfo = getBonusesInfoUseCase.getInfo(
                bonusBalance = branoNex.balanceInt,
                bonusAmount = amount.toInt()
            ),
            currentPercent = withdraw,
            checked = checked,
            description = branoNex.levelsDescriptions[branoNex.level]?.name.orEmpty(),
        )
    }

}
