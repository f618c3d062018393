/*
 * Hands the held items and source, either of which may be null, unchanged to the owner's
 * submitItems.
 */
package app.cart

import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source

class CartSubmitter(
        private val owner: CartRepository2,
        private val items: List<CartItemDbModel>?,
        private val source: Source?
) {
    suspend fun submit() {
        owner.submitItems(items, source)
    }
}
