/*
 * Holds fixed arguments for mergeItems so that AddItemsSuspend can pass invoke to runAtomically as
 * a function reference.
 */
package app.cart

import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi

internal class MergeSuspend(
    private val cart: CartRepository2,
    private val items: List<PostCartItemApi>,
    private val dbItems: List<CartItemDbModel>,
    private val source: Source,
    private val eventSource: EventSource,
) {
    suspend operator fun invoke() {
        mergeItems(cart, items, dbItems, source, eventSource)
    }
}
