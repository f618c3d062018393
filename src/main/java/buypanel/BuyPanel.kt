/*
 * Turns BuyPanelData into a BuyButtonState for the app's OfferBuyButton. It passes the panel's
 * callbacks on under the button's own parameter names, so callers deal only with the panel's data
 * class and callback names.
 */
package buypanel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import offer.compose.BuyButtonState
import offer.compose.OfferBuyButton

/** What the card's buy panel shows (the state of the app's [OfferBuyButton]). */
data class BuyPanelData(
    val active: Boolean,
    val cartCount: Int,
    val minBuyAmount: Int,
    val availableCount: Int,
    val price: Double,
    val oldPrice: Double,
    val isCartUpdating: Boolean,
    val isFavorite: Boolean,
    val showFavouriteButton: Boolean,
)

/** The card's buy panel: the app's [OfferBuyButton]; the amounts handed on are the new cart amounts. */
@Composable
fun BuyPanel(
    data: BuyPanelData,
    onAddClick: (Int) -> Unit,
    onPlusClick: (Int) -> Unit,
    onMinusClick: (Int) -> Unit,
    onFavoriteClick: (Boolean) -> Unit,
    onGoToCartClick: () -> Unit,
    onNotifyClick: () -> Unit,
    modifier: Modifier,
) {
    /**
     * cartCount becomes cartAmount and onAddClick becomes onClick. isNeedToNotify is fixed at
     * false, although onNotifyClick is still passed on.
     */
    OfferBuyButton(
        state = BuyButtonState(
            active = data.active,
            cartAmount = data.cartCount,
            minBuyAmount = data.minBuyAmount,
            availableCount = data.availableCount,
            price = data.price,
            oldPrice = data.oldPrice,
            isFavorite = data.isFavorite,
            isNeedToNotify = false,
            showFavouriteButton = data.showFavouriteButton,
        ),
        onClick = onAddClick,
        onMinusClick = onMinusClick,
        onPlusClick = onPlusClick,
        onFavoriteClick = onFavoriteClick,
        goToCartClick = onGoToCartClick,
        onNotifyClick = onNotifyClick,
        modifier = modifier,
    )
}
