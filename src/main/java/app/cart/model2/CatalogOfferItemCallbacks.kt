package app.cart.model2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.image.ImageLoader2
import ru.sylalio.lanmenix.core.common.model.ButtonType

/**
 * The product row under the callback names the promotion page uses: an amount change from the row's
 * buttons goes to [onQuantityChange] (requested amount, whether it grew, which control); the
 * discount badge's check goes to [onDiscountCheck]. [onIncrement] is the page's first "buy" tap,
 * which the row reports as a growing change too.
 */
@Composable
fun CatalogOfferItem(
    state: CatalogOfferItemState,
    imageLoader: ImageLoader2,
    onFavoriteChange: (Boolean) -> Unit,
    onClick: () -> Unit,
    onItemTap: () -> Unit,
    onDetailsClick: () -> Unit,
    onNotifyOfferAvailable: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onIncrement: () -> Unit,
    onQuantityChange: (Int, Boolean, ButtonType) -> Unit,
    onDiscountCheck: (Boolean) -> Unit = {},
) = CatalogOfferItem(
    state = state,
    imageLoaderCompose = imageLoader,
    onFavoriteClick = onFavoriteChange,
    onRenrinoGroupClick = onClick,
    onAdultClick = onItemTap,
    onOfferClick = onDetailsClick,
    onNotifyCheckChanged = onNotifyOfferAvailable,
    modifier = modifier,
    onDetailsClick = onDetailsClick,
    onAmountChanged = { amount, isIncreased, type ->
        if (isIncreased && state.offerDescriptionState.cartAmount == 0 && type == ButtonType.BUTTON) onIncrement()
        else onQuantityChange(amount, isIncreased, type)
    },
    onToggle = onDiscountCheck,
)
