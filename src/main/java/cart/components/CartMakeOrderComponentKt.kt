/*
 * Renders the cart's bottom order panel. It is a card with rounded top corners and a shadow that
 * holds optional pickup and delivery summary blocks, the order button with the formatted price, a
 * delivery notice and an info line. The info line comes from rememberTenderLinksText, which turns
 * '#id#' markers in the tender text into clickable link text, or from a fixed pickup string when
 * not in delivery mode. Button visibility and enablement come from the loading, delivery, price
 * and checked flags, and OrderTextButton only maps these onto PrimaryButton.
 */
package cart.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.flow2.LinkRepo
import app.price.addClickableAnnotationWithDefaults
import app.resources2.StringRes
import app.ui.RublesFormat
import app.ui.buttons.PrimaryButton
import app.ui.compose.showIf as ShowIf
import app.ui.compose.noRippleClick
import cart.pickup.block.CartTotalsReporter
import cart.pickup.block.PickupBlockShort
import delivery.block.DeliveryBlockShort
import delivery.block.CartOrderRouter as DeliveryBlockViewModel

/**
 * Displays tender informative text and the make-order button.
 * Button shows order price.
 */
@Composable
fun CartMakeOrderComponent(
    modifier: Modifier = Modifier,
    price: Double,
    notification: String,
    isPickup: Boolean,
    tenderInfo: String,
    tenderLinks: List<LinkRepo>,
    isChecked: Boolean,
    isLoading: Boolean,
    isDelivery: Boolean,
    showPickupBlock: Boolean,
    pickupBlockStateHolder: CartTotalsReporter,
    deliveryBlockStateHolder: DeliveryBlockViewModel,
    onTenderUrlClick: (url: String) -> Unit,
    onMakeOrderClick: () -> Unit,
) {
    // Rebuilt only when tenderInfo or tenderLinks change, and shown only in delivery mode.
    val tenderLinksText = rememberTenderLinksText(tenderInfo, tenderLinks, onTenderUrlClick)

    // Hides the button while loading and when a delivery order still has a price of exactly 0.0.
    // For example, isLoading=false, isDelivery=true and price=0.0 give false, while a pickup order
    // at 0.0 stays visible.
    val nowPriceZeroButWaitingLoadingFinished = when {
        isLoading -> false
        isDelivery && price == 0.0 -> false
        else -> true
    }

    // Only the top corners are rounded, so the card's bottom edge is square.
    val contentShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(8.dp, contentShape)
            .background(
                ColorTokens.colorWhite,
                contentShape,
            )
            .noRippleClick(
                onClick = {},
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both blocks sit in the same centered Box, so they are drawn over each other, and the
            // whole group animates in and out with showPickupBlock.
            AnimatedVisibility(showPickupBlock) {

                Box(
                    contentAlignment = Alignment.Center
                ) {
                    PickupBlockShort(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp),
                        viewModel = pickupBlockStateHolder
                    )
                    DeliveryBlockShort(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp),
                        viewModel = deliveryBlockStateHolder
                    )
                }
            }

            // Both enabled and the onClick guard depend on isChecked, so onMakeOrderClick is never
            // called while unchecked.
            OrderTextButton(
                price = price,
                isDelivery = isDelivery,
                enabled = isChecked,
                isVisible = nowPriceZeroButWaitingLoadingFinished,
                onClick = { if (isChecked) onMakeOrderClick() }
            )
            // The notice appears only for delivery orders with non-empty text.
            ShowIf(isDelivery && notification.isNotEmpty()) {
                Text(
                    text = notification,
                    modifier = Modifier
                        .padding(top = 8.dp),
                    style = Typography.labelLargeStrong,
                    color = ColorTokens.colorShadowDark
                )
            }

            when {
                // In pickup mode the tender text is ignored and the fixed pickup info string is
                // shown instead.
                !isDelivery -> tenderLinksText.let {
                    AnnotatedString(stringResource(StringRes.cart_pickup_info))
                }

                else -> tenderLinksText
            }.let {
                // Visibility checks tenderLinksText itself, not the chosen text. Pickup mode
                // always shows its string, while delivery mode shows the tender text only if
                // isPickup is also true and the text is non-empty.
                AnimatedVisibility(
                    visible = !isDelivery || (isPickup && tenderLinksText.isNotEmpty()),
                    enter = fadeIn() + expandVertically(
                        spring(stiffness = 200f, visibilityThreshold = IntSize.VisibilityThreshold)
                    ),
                    exit = fadeOut() + shrinkVertically(
                        spring(stiffness = 200f, visibilityThreshold = IntSize.VisibilityThreshold)
                    ),
                ) {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        style = Typography.overlineStrong,
                        color = ColorTokens.colorSuccess,
                    )
                }
            }
        }
    }
}

@Composable
private fun OrderTextButton(
    price: Double,
    isDelivery: Boolean,
    enabled: Boolean,
    isVisible: Boolean = true,
    onClick: () -> Unit,
) {
    // The label switches between delivery and pickup wording, and the price is passed already
    // formatted as grouped rubles.
    PrimaryButton(
        text = stringResource(
            if (isDelivery) StringRes.cart_make_delivery_order else StringRes.cart_make_pickup_order
        ),
        price = RublesFormat.formatRublesGrouped(price),
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        visible = isVisible,
        onClick = onClick,
    )
}

/**
 * The text is rebuilt only when tenderLinks or tenderInfo change. onTenderUrlClick is not a key,
 * so links call the callback captured at the last rebuild.
 */
@Composable
private fun rememberTenderLinksText(
    tenderInfo: String,
    tenderLinks: List<LinkRepo>,
    onTenderUrlClick: (url: String) -> Unit,
): AnnotatedString = remember(tenderLinks, tenderInfo) {
    // If two links share an id, associateBy keeps the last one.
    val links = tenderLinks.associateBy { it.id }
    buildAnnotatedString {
        // Odd segments between '#' markers are link ids
        tenderInfo.split("#")
            .forEachIndexed { idx, substring ->
                when {
                    // Splitting 'Read #terms# now' gives ['Read ', 'terms', ' now'], so index 1 is
                    // looked up as a link id while indices 0 and 2 stay plain text. An empty
                    // tenderInfo yields one empty segment and so an empty result.
                    idx % 2 != 0 -> links[substring].let { link ->
                        if (link != null) {
                            // The builder's length before the append marks where the link text
                            // starts, and the annotation is anchored there.
                            val start = length
                            append(link.text)
                            addClickableAnnotationWithDefaults(
                                tag = link.id,
                                item = link.text,
                                start = start,
                                onClick = { onTenderUrlClick(link.url) },
                            )
                        } else {
                            // Unknown ids are written back with their markers, so 'x' becomes
                            // '#x#'. With an odd marker count such as 'a#b', the trailing 'b' is
                            // also treated as an id and, if unknown, comes out as 'a#b#'.
                            append("#$substring#")
                        }
                    }

                    else -> append(substring)
                }
            }
    }
}
