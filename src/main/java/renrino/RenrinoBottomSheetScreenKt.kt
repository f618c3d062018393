/*
 * Renders a bottom sheet about one offer: a product card on top, a divider, then a list of
 * analogs. ScreenContent is the entry point, and it shows OfferCardShimmer while offer.detail is
 * null and OfferCard once it is set, with AnimatedContent animating the swap. OfferCard reads
 * everything from offer.product and derives availability from its status. Availability dims the
 * image and text and decides which price and status lines appear. The analogs list gets its scroll
 * state and action callback straight from the caller, so actions reach the caller only through
 * onAction, while the card itself takes no callback.
 */
package renrino

import renrino.model.CommonInteractor
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.genericBottomSheetContent as LanmenixBottomSheetContent
import app.cart.delivery.ListStrategy
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorDisabled
import app.chat.pharmacist.colorHighlight
import app.chat.pharmacist.colorIndigoPale
import app.chat.pharmacist.colorOutline
import app.chat.pharmacist.colorPinkLight
import app.chat.pharmacist.colorShadowDark
import androidx.compose.foundation.lazy.LazyListState
import app.image.ImageLoader2
import app.image.ImageRequestBuilder
import app.catalog.state.CartActionPayload
import app.offer.ui.AnalogsState
import app.offer.ui.analogsView
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.alphaIf
import app.ui.compose.showIf
import app.ui.compose.withTestId
import app.ui.formatRublesPlain
import coil.compose.AsyncImage
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import pricetext.OldPriceText as StrikeThroughText
import ui.shimmer.ShimmerBox
import ui.shimmer.ShimmerProvider

// The same drawable is shown while loading and when loading fails.
private fun applyPlaceholder(builder: ImageRequestBuilder) {
    builder.placeholder(DrawableIds.ic_product_placeholder)
    builder.error(DrawableIds.ic_product_placeholder)
}

@Composable
private fun OfferCard(offer: CommonInteractor) {
    // The image loader is resolved through Koin, and load receives applyPlaceholder as a builder
    // callback, so this request gets the product placeholder for both loading and error.
    val imageLoader = koinInject<ImageLoader2>()
    // These are two separate checks rather than one negation. A status that is neither AVAILABLE
    // nor NOT_AVAILABLE leaves both false, which dims the card and also hides the status line
    // further down.
    val isAvailable = offer.product.status == OfferStatus.AVAILABLE
    val isNotAvailable = offer.product.status == OfferStatus.NOT_AVAILABLE

    // Any status other than AVAILABLE draws the image at 0.6 alpha. The same factor is reused for
    // the title and price colours so the text fades together with the image.
    val imageAlpha = if (isAvailable) 1f else 0.6f
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(top = 16.dp).padding(horizontal = 24.dp)
    ) {

        AsyncImage(
            model = imageLoader.load(offer.product.imageUrl, ::applyPlaceholder),
            contentDescription = stringResource(StringRes.productImage),
            modifier = Modifier.size(70.dp),
            alpha = imageAlpha
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(start = 4.dp)
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // When there is no manufacturer row beneath it, the title may take two lines
                // instead of one.
                Text(
                    text = offer.product.title,
                    color = colorDisabled.copy(alpha = imageAlpha),
                    fontWeight = FontWeight.Medium,
                    style = Typography.labelLarge,
                    maxLines = if (offer.product.manufacturer == null) 2 else 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The manufacturer row is emitted only when a manufacturer exists, and this check
                // is what lets its name be read below without a safe call.
                if (offer.product.manufacturer != null) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(top = 4.dp)
                    ) {
                        Icon(
                            painter = painterResource(DrawableIds.manufacturerIcon),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 4.dp),
                            tint = colorHighlight
                        )

                        Text(
                            text = offer.product.manufacturer.name,
                            color = colorHighlight,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(top = 8.dp)
            ) {
                // weight(1f) gives this price group all the width left over, which pushes the
                // status row to the end. alphaIf is passed whether the price is zero or negative.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                    modifier = Modifier.weight(1f).alphaIf(offer.product.price <= 0.0)
                ) {
                    Text(
                        text = formatRublesPlain(offer.product.price),
                        color = colorDisabled.copy(alpha = imageAlpha),
                        style = Typography.bodyMedium,
                        modifier = Modifier.withTestId("price_tv")
                    )
                    // The old price appears only when it is positive, above the current price, and
                    // the offer is available. For example, price 100 with oldPrice 150 shows both
                    // prices, while oldPrice 90 shows only 100.
                    showIf(
                        offer.product.oldPrice > 0 && offer.product.oldPrice > offer.product.price && isAvailable
                    ) {
                        StrikeThroughText(
                            text = formatRublesPlain(offer.product.oldPrice),
                            modifier = Modifier.padding(start = 8.dp),
                            color = colorShadowDark.copy(alpha = if (isAvailable) 1f else 0.6f)
                        )
                    }
                }
                // && binds tighter than ||, so this reads as (showHint && isAvailable) ||
                // isNotAvailable. An unavailable offer always gets the inactive label, and an
                // available one gets the active label only when showHint is set. Any other status
                // shows nothing here.
                showIf(offer.showHint && isAvailable || isNotAvailable) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(top = 8.dp)
                    ) {
                        Text(
                            text = if (isAvailable) stringResource(StringRes.statusActive) else stringResource(StringRes.statusInactive),
                            color = if (isAvailable) colorIndigoPale else colorPinkLight,
                            fontSize = 12.sp,
                            maxLines = 1,
                            modifier = Modifier.padding(end = 4.dp).withTestId("status")
                        )
                        // The UserInfoLink content follows the label only in the available case,
                        // never beside the inactive label.
                        showIf(isAvailable) {
                            UserInfoLink.content()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun OfferCardShimmer() {
    // This repeats OfferCard's paddings, 70 dp image size and nesting, so the swap to the real
    // card keeps the same outer spacing and image slot.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(top = 16.dp).padding(horizontal = 24.dp)
    ) {
        ShimmerBox(Modifier.size(70.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(start = 4.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The full-width bar stands for the title, and the 40% bar stands for the
                // manufacturer line.
                ShimmerBox(Modifier.fillMaxWidth().height(16.dp))
                ShimmerBox(Modifier.padding(top = 4.dp).fillMaxWidth(0.4f).height(12.dp))
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(top = 8.dp)
            ) {
                // The weighted box takes the place of the price group, leaving the 30% bar at the
                // end where the status label sits in the real card.
                Box(Modifier.weight(1f)) {
                    ShimmerBox(Modifier.fillMaxWidth(0.2f).height(14.dp))
                }
                ShimmerBox(Modifier.fillMaxWidth(0.3f).height(10.dp))
            }
        }
    }
}

@Composable
fun ScreenContent(
    offer: CommonInteractor,
    listState: LazyListState,
    onAction: (CartActionPayload) -> Unit,
) {
    // The sheet content gets 8 dp of top padding and 16 dp of bottom padding, with no horizontal
    // padding. The card supplies its own 24 dp sides and the divider its own 8 dp.
    LanmenixBottomSheetContent(
        modifier = Modifier.padding(PaddingValues(
            top = 8.dp,
            bottom = 16.dp,
        ))
    ) {
        ShimmerProvider {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null offer.detail is treated as still loading, and when it turns non-null
                // AnimatedContent animates from the skeleton to the card. OfferCard never reads
                // detail, only product and showHint.
                AnimatedContent(targetState = offer.detail == null) { isLoading ->
                    if (isLoading) {
                        OfferCardShimmer()
                    } else {
                        OfferCard(offer)
                    }
                }

                // The divider sits between the card and the analogs in both the loading and the
                // loaded state.
                Divider(
                    color = colorOutline.copy(alpha = 0.6f),
                    modifier = Modifier.padding(top = 8.dp).padding(horizontal = 8.dp)
                )

                // isNotDrug uses the same missing-manufacturer test that gives the card's title
                // two lines. listState comes from the caller, so the analogs scroll position is
                // owned outside this composable.
                analogsView(
                    offer.analogs,
                    AnalogsState(isBottomSheet = true, isNotDrug = offer.product.manufacturer == null),
                    listState,
                    ListStrategy.AnalogsBottomSheetStrategy,
                    onAction
                )
            }
        }
    }
}
