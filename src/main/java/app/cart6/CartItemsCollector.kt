/*
 * Checks whether listState holds an entry keyed with the cartItem_ prefix and reports the result
 * to onChecked wrapped in an ItemsFlag.
 */
package app.cart6

import app.checkout.screen.ItemsFlag
import app.ui.DimensionUtils
import app.ui.compose.hasKeyWithPrefix
import layout.y0_2

private class CartItemsCollector(
    private val listState: y0_2,
    private val onChecked: (ItemsFlag) -> Unit
) {
    suspend fun invokeWithList(list: List<*>) {
        val hasItems = hasKeyWithPrefix(
            listState = listState,
            prefix = "cartItem_",
            inclusiveOffset = false,
            inclusiveHeight = true,
            fallbackHeightPx = DimensionUtils.dpToPx(32)
        )
        onChecked(ItemsFlag(hasItems))
    }
}
