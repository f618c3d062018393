package app.offer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cart.model2.CatalogOfferItemState
import app.image.ImageLoader2
import callbacks.AmountChangeListener
import app.chat.pharmacist.ColorTokens

/** A catalogue row in the callback names the product card sample passes (each to the row's matching callback). */
@Composable
internal fun CatalogOfferItem(
    data: CatalogOfferItemState,
    offer: ImageLoader2,
    onChildOfferCheckedChange: (Boolean) -> Unit,
    onChildOfferAddToCartClick: () -> Unit,
    onChildOfferDecrementClick: () -> Unit,
    onOfferIncrementClick: () -> Unit,
    onChildOfferAvailabilityClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onChildOfferDetailsClick: () -> Unit = {},
    onChildOfferButtonClick: AmountChangeListener,
    onChildOfferFavoriteChange: (Boolean) -> Unit = {},
    onChildOfferLifeHackClick: () -> Unit = {},
    onChildOfferShareOfferClick: () -> Unit = {},
) = app.cart.model2.CatalogOfferItem(
    state = data,
    imageLoaderCompose = offer,
    onFavoriteClick = onChildOfferCheckedChange,
    onRenrinoGroupClick = onChildOfferAddToCartClick,
    onAdultClick = onChildOfferDecrementClick,
    onOfferClick = onOfferIncrementClick,
    onNotifyCheckChanged = onChildOfferAvailabilityClick,
    modifier = modifier,
    onDetailsClick = onChildOfferDetailsClick,
    onAmountChanged = onChildOfferButtonClick,
    onToggle = onChildOfferFavoriteChange,
    onInfoClick = onChildOfferLifeHackClick,
    onSimilarClick = onChildOfferShareOfferClick,
)

/** The tint of the sample's blocks. */
internal fun ColorTokens.blockBackground() = colorBackgroundAlt
