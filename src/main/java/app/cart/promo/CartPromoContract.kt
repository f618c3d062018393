package app.cart.promo

import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import promo2.PromoState
import promo2.PromocodeEffect
import promo2.PromocodeIntent

/** The cart's promo-code block model (ValvabexScreen's promocode): its state, effects and intents. */
interface CartPromoContract {
    val state: StateFlow<PromoState>

    val effects: SharedFlow<EventWrapper<PromocodeEffect>>

    fun onEvent(event: PromocodeIntent)
}
