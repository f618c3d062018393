package app.cart.bonuses

import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import r10.BonusAction
import r10.BonusViewState
import r10.UiEvent

/** The cart's bonus block model (BonusesComponent): its state, its one-off actions and the block's taps. */
interface ContactStore {
    fun observeState(): StateFlow<BonusViewState>

    fun observeEvents(): SharedFlow<EventWrapper<BonusAction>>

    fun dispatch(action: UiEvent)
}
