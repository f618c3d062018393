/*
 * Idle carries no data; Update carries a new CartState plus a private event source.
 */
package app.cart.model

import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

sealed interface CartUpdate {

    object Idle : CartUpdate

    data class Update(
        private val source: EventSource,
        val info: CartState,
    ) : CartUpdate
}
