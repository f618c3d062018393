/*
 * Turns personal-price actions into state changes or effects. PriceLoaded copies its prices into
 * the PriceState along with a freshly fetched disclaimer, while TapClose emits Close and leaves
 * state unchanged. State starts as a default PriceState.
 */
package offer.personalprice

import app.mvi.StateViewModel
import cafe.adriel.voyager.core.model.ScreenModel
import pricing.PersonalPriceAction
import pricing.PersonalPriceEffect
import pricing.PriceState
import ru.sylalio.lanmenix.core.data.catalogue.GetPersonalPriceDisclaimerUseCase

class PersonalPriceViewModel(
    private val getPersonalPriceDisclaimerUseCase: GetPersonalPriceDisclaimerUseCase,
) : StateViewModel<PriceState, PersonalPriceAction, PersonalPriceEffect>(
    initialValue = PriceState(),
), ScreenModel {
    /**
     * Must only receive PriceLoaded, because the cast throws for any other action. A null
     * disclaimer is stored as an empty string.
     */
    private fun reduceState(
        actionType: PersonalPriceAction,
        disclaimer: String?,
        state: PriceState,
    ): PriceState =
        with(actionType as PersonalPriceAction.PriceLoaded) {
            state.copy(
                personalPrice = personalPrice,
                priceBeforeDiscount = priceBeforeDiscount,
                discount = discount,
                sBonuses = sBonuses,
                disclaimer = disclaimer.orEmpty(),
            )
        }

    override fun handleAction(action: PersonalPriceAction) {
        when (action) {
            is PersonalPriceAction.PriceLoaded -> {
                // The use case runs synchronously on every PriceLoaded, before the state update,
                // so each load re-reads the disclaimer.
                val disclaimer = getPersonalPriceDisclaimerUseCase()
                updateState { reduceState(action, disclaimer, this) }
            }
            PersonalPriceAction.TapClose -> {
                emitValue(PersonalPriceEffect.Close)
            }
        }
    }
}
