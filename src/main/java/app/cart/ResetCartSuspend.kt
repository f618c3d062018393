/*
 * Optionally fetches loyalty data, then refreshes the cart with an empty item list and
 * EventSource.Other.
 */
package app.cart

import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import retry.retryCatching

internal class ResetCartSuspend(
    private val fetchLoyalty: Boolean,
    private val cart: CartRepository2,
) {
    suspend operator fun invoke() {
        // The result of the loyalty fetch is not inspected.
        if (fetchLoyalty) retryCatching {
            LoyaltyFetchSuspend(cart)()
        }
        refreshCart(cart, emptyList(), EventSource.Other)
    }
}
