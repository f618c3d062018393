/*
 * Renders one catalog offer card: a row with the offer image on the left and a column holding the
 * description and, when enabled, the analogs group, all inside a clickable white box.
 * CatalogOfferItemState supplies every value, and its sub-states go to OfferImage,
 * OfferDescription and AnalogsGroup. The callbacks are passed straight through, several of them
 * under different parameter names. The adult-content block is emitted after the box as its
 * sibling, so the caller's layout decides where it appears.
 */
package app.cart.model2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import callbacks.AmountChangeListener
import ui.offer.AdultContent
import ui.offer.AnalogsGroup
import app.image.ImageLoader2
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.compose.withSemantics
import app.ui.compose.withTestId as withTestTag

/**
 * onAmountChanged has no default but comes after defaulted parameters, so a caller that skips
 * modifier or onDetailsClick must pass it by name.
 */
@Composable
public fun CatalogOfferItem(
    state: CatalogOfferItemState,
    imageLoaderCompose: ImageLoader2,
    onFavoriteClick: (Boolean) -> Unit,
    onRenrinoGroupClick: () -> Unit,
    onAdultClick: () -> Unit,
    onOfferClick: () -> Unit,
    onNotifyCheckChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onDetailsClick: () -> Unit = {},
    onAmountChanged: AmountChangeListener,
    onToggle: (Boolean) -> Unit = {},
    onSelectionChange: (Boolean) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onSimilarClick: () -> Unit = {},
    onAddToCart: () -> Unit = {},
) {
    // Accessibility description: name, price, position in list and total count
    val semantics = stringResource(
        StringRes.offerItemDescription,
        state.offerDescriptionState.name,
        state.offerDescriptionState.price,
        state.position + 1,
        state.count
    )

    // A click anywhere in the box that no child consumes calls onOfferClick.
    Box(
        modifier = modifier
            .withSemantics()
            .background(color = ColorTokens.colorWhite)
            .noRippleClick(onClick = onOfferClick)
    ) {
        Row {
            // onToggle reaches the image as its discount click handler.
            OfferImage(
                state = state.offerImageState,
                imageLoaderCompose = imageLoaderCompose,
                onFavoriteClick = onFavoriteClick,
                onDiscountClick = onToggle
            )

            // The accessibility text built above is set only on this column, not on the image or
            // the outer box, and it shows a one-based position. For example, position 0 with count
            // 5 is read as 1 and 5.
            Column(modifier = Modifier.semantics { contentDescription = semantics }) {
                // Some callbacks are renamed on the way in: onDetailsClick becomes onCloseClick,
                // onInfoClick becomes onAction and onSimilarClick becomes onDismiss.
                OfferDescription(
                    state = state.offerDescriptionState,
                    onCheckedChange = onNotifyCheckChanged,
                    onButtonClick = onAmountChanged,
                    onCloseClick = onDetailsClick,
                    onSelectionChange = onSelectionChange,
                    onAction = onInfoClick,
                    onDismiss = onSimilarClick,
                    onAddToCart = onAddToCart,
                )

                showIf(state.analogsState.isVisible) {
                    // minPrice is converted with toInt, so any fractional part is dropped. The
                    // expanded flag comes from the description state's isActive, not from
                    // analogsState.
                    AnalogsGroup(
                        count = state.analogsState.count,
                        total = state.analogsState.minPrice.toInt(),
                        expanded = state.offerDescriptionState.isActive,
                        onRenrinoGroupClick = onRenrinoGroupClick,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .padding(top = 8.dp)
                            .withTestTag("renrino_group")
                    )
                }
            }
        }
    }

    // Called on every composition whatever isUserAdult is; the flag is passed in and AdultContent
    // decides what to show.
    AdultContent(isAdult = state.isUserAdult, onAdultClick = onAdultClick)
}
