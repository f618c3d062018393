/*
 * Renders one horizontal offer card as a fixed-width box that responds to taps, holding a row with
 * the offer image and its description, with the adult-content layer after it. The same
 * HorizontalOfferItemState feeds both child composables. The favorite, image-check, notify-check,
 * stepper and amount callbacks are passed on unchanged, and a tap on the box calls onOfferClick.
 * The row carries one accessibility description built from title, price and the item's place in
 * the list.
 */
package app.offers.horizontal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.amount.AmountChangedListener
import app.cart.delivery.HorizontalOfferItemState
import app.cart.delivery.ListStrategy
import app.chat.pharmacist.OfferItemSizes
import app.imageloader.ImageLoaderCompose
import app.resources2.StringRes
import app.ui.compose.LocalTagPrefix
import app.ui.compose.noRippleClick
import app.ui.compose.withSemantics
import ui.offer.AdultContent

@Composable
fun HorizontalOfferItem(
    state: HorizontalOfferItemState,
    position: Int,
    total: Int,
    imageLoaderCompose: ImageLoaderCompose,
    onFavoriteClick: (Boolean) -> Unit,
    onAdultClick: () -> Unit,
    onOfferClick: () -> Unit,
    onNotifyCheckChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onImageCheckChanged: (Boolean) -> Unit = {},
    onStepperChange: () -> Unit = {},
    onAmountChanged: AmountChangedListener,
) {
    // Only the analogs bottom-sheet strategy gets the taller maximum height; every other strategy
    // falls back to the regular card height.
    val isAnalogsListStrategy = state.listStrategy == ListStrategy.AnalogsBottomSheetStrategy
    // position is zero-based and is shifted by one for the announcement, so position 0 with total
    // 5 is read as item 1 of 5.
    val contentDescriptionText = stringResource(
        StringRes.INDIVIDUAL_OFFER_ACCESSIBILITY,
        state.title, state.price,
        position + 1,
        total
    )
    val sizeHeight = if (isAnalogsListStrategy) {
        OfferItemSizes.horizontalOfferItemHeightMaxSp()
    } else {
        OfferItemSizes.horizontalOfferItemHeightSp()
    }
    // Width is fixed at 152 dp, while height follows the strategy-dependent sp-based size chosen
    // above.
    Box(
        modifier = modifier
            .width(152.dp)
            .height(sizeHeight)
            .withSemantics()
            .noRippleClick { onOfferClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        // mergeDescendants = false leaves the children's own semantics nodes separate while the
        // row itself exposes the combined description.
        Row(
            Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    contentDescription = contentDescriptionText
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each part gets its own tag prefix derived from the parent one
            CompositionLocalProvider(LocalTagPrefix provides LocalTagPrefix.current + "_image") {
                HorizontalOfferImage(
                    state,
                    imageLoaderCompose,
                    onFavoriteClick,
                    onImageCheckChanged,
                )
            }
            CompositionLocalProvider(LocalTagPrefix provides LocalTagPrefix.current + "_descr") {
                HorizontalOfferDescription(
                    state,
                    onNotifyCheckChanged,
                    onAmountChanged,
                    onStepperChange,
                )
            }
        }
        // Declared after the Row, so within the Box it is drawn over the image and description
        // rather than beside them.
        AdultContent(state.isAdultContent, onAdultClick)
    }
}
