/*
 * Immutable buy button snapshot: cart count, purchase limits, prices, favourite and notify flags,
 * and size, which defaults to L.
 */
package offer.compose

import androidx.compose.runtime.Immutable
import app.ui2.ButtonSize

@Immutable
data class BuyButtonState(
    val active: Boolean,
    val cartAmount: Int,
    val minBuyAmount: Int,
    val availableCount: Int,
    val price: Double,
    val oldPrice: Double,
    val isFavorite: Boolean,
    val isNeedToNotify: Boolean,
    val showFavouriteButton: Boolean,
    val size: ButtonSize = ButtonSize.L,
)
