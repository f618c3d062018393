/*
 * Renders the description column of an offer row in a cart list: the price, the name, labels that
 * depend on the mode, and either a buy control or an action for an unavailable offer. The state is
 * turned into an AddToCartButtonState by buildOfferModel, and that one value feeds both price
 * displays and the buy button, so they show the same figures. In fast-delivery mode the column
 * adds a cart checkbox with a tooltip, informer lines, a price above the button and a cart total.
 * Otherwise it shows the top price, the minimum amount, the sale label, the delivery label and the
 * rating. Whether the tooltip is open is kept in a remembered expand state, which toggleCart opens
 * and resetCart closes.
 */
package app.cart.model2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.designsystem.checkbox.LanmenixCheckbox
import app.designsystem.price.PriceWithOldPrice
import app.resources2.StringRes
import app.ui.RublesFormat
import app.ui.compose.VisibilityUtils
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import button.AppTextButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import designsystem.compose.tooltip.state.rememberExpandState
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.textStyles as appFontFamily
import app.price.TextStyleHelper
import designsystem.compose.tooltip.Tooltip
import designsystem.compose.tooltip.positioning.TooltipAnchor
import designsystem.compose.tooltip.TooltipText
import ui.offer.AddToCartButtonState
import ui.offer.LanmenixListBuyButton
import ui.offer.Rating
import ui.offer.WowSalesLabelContainer
import ru.sylalio.lanmenix.core.common.model.ButtonType

/**
 * Every callback defaults to a no-op, so callers pass only the ones they handle. onButtonClick and
 * onCloseClick go to the buy button as its amount-change and counter-click handlers.
 * onSelectionChange receives the cart's delayed flag when the enabled checkbox is tapped.
 */
@Composable
fun OfferDescription(
    state: OfferDescriptionState,
    onCheckedChange: (Boolean) -> Unit = {},
    onButtonClick: (remainder: Int, isAdding: Boolean, buttonType: ButtonType) -> Unit = { _, _, _ -> },
    onCloseClick: () -> Unit = {},
    onSelectionChange: (isSelected: Boolean) -> Unit = {},
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
    // The buy button's first tap (the amount is 0): a one-tap add of the offer's smallest amount.
    onAddToCart: () -> Unit = {},
) {
    val isInstallmentVisible = state.isInstallmentVisible
    val isWowSalesContainerVisible = state.isWowSalesContainerVisible
    val name = state.name
    val minBuyAmountFormatted = stringResource(StringRes.min_buy_amount_format, state.minBuyAmount)
    // Formats the unit price in rubles; it is shown only as the cart total line, when cartAmount
    // is above 1 in fast-delivery mode.
    val priceFormatted = stringResource(StringRes.price_format, RublesFormat.formatNumberRu(state.price))

    // Rebuilt on every recomposition, so the button and both price displays always follow the
    // current state.
    val buttonState = state.buildOfferModel()
    // Remembered, so the tooltip's open flag survives recomposition until resetCart clears it.
    val cartState = rememberExpandState()

    // A disabled checkbox opens the tooltip with the reason instead of toggling
    fun toggleCart() {
        val cartInfo = state.cartInfo
        if (cartInfo.checkboxDisabledText.isNotEmpty()) {
            cartState.value = cartState.value.copy(isExpanded = true)
        } else {
            // The checkbox shows checked = !delayed, so delayed is already the new selection: an
            // unchecked row (delayed = true) reports onSelectionChange(true).
            onSelectionChange(cartInfo.delayed)
        }
    }

    fun resetCart() {
        // copy changes only isExpanded and keeps the other fields of the expand state.
        cartState.value = cartState.value.copy(isExpanded = false)
    }

    Column(
        modifier = Modifier.padding(start = 12.dp)
    ) {
        VisibilityUtils.showIf(!state.mode.isFastDelivery()) {
            StrikethroughPrice(buttonState)
        }
        // The RowScope receiver is what makes align(Alignment.Top) usable on the checkbox modifier
        // inside requesterView, so this lambda can run only inside a Row.
        val atcRow: @Composable RowScope.() -> Unit =
            @Composable {
                // The checkbox has onCheckedChange = null and takes taps through noRippleClick
                // into toggleCart. Taps therefore still arrive while it is disabled, and they open
                // this tooltip showing checkboxDisabledText. Dismissing the tooltip calls
                // resetCart.
                Tooltip(
                    tooltipContent = { CheckboxText(cartInfo = state.cartInfo) },
                    visible = cartState.value.isExpanded,
                    onDismissRequest = ::resetCart,
                    anchor = TooltipAnchor.TopCenter,
                    color = ColorTokens.colorShadowDark,
                    spacing = 4.dp,
                    horizontalPadding = 16.dp,
                    modifier = Modifier.offset(x = 13.dp, y = (-13).dp),
                    requesterView = {
                        val cartModifier = this
                        LanmenixCheckbox(
                            checked = !state.cartInfo.delayed,
                            modifier = cartModifier
                                .align(alignment = Alignment.Top)
                                .noRippleClick(onClick = { toggleCart() })
                                .withTestId("cart_selector_checkbox"),
                            enabled = state.cartInfo.checkboxDisabledText.isEmpty(),
                            onCheckedChange = null,
                        )
                    },
                )
            }

        // weight(1f) gives the name all the width the cart selector does not use.
        Row(modifier = Modifier.padding(bottom = 4.dp)) {
            Text(
                text = name,
                color = ColorTokens.colorDisabled,
                fontFamily = appFontFamily,
                style = if (state.mode.isFastDelivery()) Typography.labelLarge else Typography.labelLargeStrong,
                maxLines = 3,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 4.dp)
                    .withTestId("description_tv"),
                overflow = TextOverflow.Ellipsis
            )
            // Shown only in fast-delivery mode with stock; for example, an availableCount of 0
            // hides the checkbox.
            val shouldShowCartSelector: Boolean = state.mode.isFastDelivery() && state.availableCount > 0
            VisibilityUtils.showIf(shouldShowCartSelector) {
                atcRow()
            }
        }
        // Fast-delivery rows show informer lines only; the other labels below belong to the other
        // mode.
        if (state.mode.isFastDelivery()) {
            VisibilityUtils.showIf(state.cartInfo.informers.isNotEmpty()) {
                OfferFeatureList(features = state.cartInfo.informers.map { it.text })
            }
        } else {
            // For example, a minBuyAmount of 1 hides the line, and 3 shows it.
            VisibilityUtils.showIf(state.minBuyAmount > 1) {
                MinBuyAmountText(minBuyAmountFormatted)
            }
            VisibilityUtils.showIf(isWowSalesContainerVisible) {
                WowSalesLabel(state)
            }
            ProductDeliveryLabel(
                deliveryStatus = state.productDeliveryStatus,
                isExpress = state.fastDeliveryAddressAvailable,
                deliveryDate = state.deliveryDate,
                modifier = Modifier
                    .padding(top = 6.dp)
                    .withTestId("delivery_label"),
                showHint = state.isAbTestBaseline,
            )
            VisibilityUtils.showIf(isInstallmentVisible) {}
            // The rating appears only when rating > 0 and the short-shelf-life state is off.
            VisibilityUtils.showIf(!state.isShortShelfLifeVisible && state.rating > 0) {
                OfferRating(state)
            }
        }
        // Since && binds tighter than ||, this is true for every row outside fast-delivery mode
        // and for fast-delivery rows whose status is not NOT_AVAILABLE. Outside fast-delivery
        // mode, a NOT_AVAILABLE offer still gets the button, built as NotAvailable.
        val shouldShowBuyButton = state.mode.isFastDelivery() && state.status != OfferAvailability.NOT_AVAILABLE ||
                !state.mode.isFastDelivery()
        // Fast-delivery rows show the price here above the button, and other rows show it at the
        // top, so each row shows it exactly once.
        val shouldShowStrikethroughNormal: Boolean = state.mode.isFastDelivery()
        if (shouldShowBuyButton) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                VisibilityUtils.showIf(shouldShowStrikethroughNormal) {
                    PriceWithOldPrice(
                        price = buttonState.price,
                        oldPrice = buttonState.oldPrice,
                        style = Typography.titleSmall.copy(color = ColorTokens.colorDisabled),
                        oldPriceStyle = Typography.labelLargeStrong.copy(color = ColorTokens.colorShadowDark),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // Gets the state from buildOfferModel; amount changes, counter taps, notify
                // toggles, tooltip dismissal and the first add all go back through the matching
                // callbacks.
                LanmenixListBuyButton(
                    buttonState = buttonState,
                    onAmountChanged = onButtonClick,
                    onCounterClick = onCloseClick,
                    onCheckedChange = onCheckedChange,
                    onTooltipDismiss = onDismiss,
                    onAddToCart = onAddToCart,
                    modifier = Modifier.padding(top = 8.dp),
                )

                // For example, a cartAmount of 1 hides the line, and 2 shows the formatted price
                // below the button.
                val shouldShowCartPrice = state.cartAmount > 1 && state.mode.isFastDelivery()
                VisibilityUtils.showIf(shouldShowCartPrice) {
                    CartPriceText(cartPrice = priceFormatted)
                }
            }
        } else {
            // Reached only for a fast-delivery offer with status NOT_AVAILABLE; a tap calls
            // onAction.
            AppTextButton(
                text = stringResource(StringRes.unavailable_offer_action),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .wrapContentWidth(),
                size = ButtonSize.M,
                colors = ButtonColors.Tertiary,
                onClick = { onAction() }
            )
        }
    }
}

/**
 * Tapping the rating does nothing.
 */
@Composable
private fun OfferRating(state: OfferDescriptionState) {
    Rating(
        rating = state.rating,
        reviewCount = state.reviewCount,
        modifier = Modifier.padding(top = 6.dp),
        onClick = { },
    )
}

/**
 * The top price variant, with 8 dp between the price and the old price and both centred
 * vertically.
 */
@Composable
private fun StrikethroughPrice(state: AddToCartButtonState) {
    PriceWithOldPrice(
        spacing = 8.dp,
        verticalAlignment = Alignment.CenterVertically,
        price = state.price,
        oldPrice = state.oldPrice,
        style = Typography.titleSmall.copy(color = ColorTokens.colorDisabled),
        oldPriceStyle = Typography.labelLargeStrong.copy(color = ColorTokens.colorShadowDark),
    )
}

/**
 * Shown in the success colour with its own test id, so the cart total can be found in tests.
 */
@Composable
private fun CartPriceText(cartPrice: String) {
    Text(
        text = cartPrice,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
        style = TextStyleHelper.titleStyle(Typography2.typography),
        color = ColorTokens.colorSuccess,
        modifier = Modifier
            .padding(top = 4.dp)
            .withTestId("amount_price_cart_tv")
    )
}

/**
 * Adds 8 dp above and below the informer lines.
 */
@Composable
private fun OfferFeatureList(
    features: List<String>,
) {
    FeatureList(
        modifier = Modifier.padding(vertical = 8.dp),
        features = features
    )
}

/**
 * wowStock is passed as the count and wowLimit as the total.
 */
@Composable
private fun WowSalesLabel(state: OfferDescriptionState) {
    WowSalesLabelContainer(
        count = state.wowStock,
        total = state.wowLimit,
        modifier = Modifier
            .padding(top = 6.dp)
            .withTestId("wow_sales_label_container"),
    )
}

/**
 * The text is formatted before this is called, from min_buy_amount_format and minBuyAmount.
 */
@Composable
private fun MinBuyAmountText(minBuyAmountFormatted: String) {
    Text(
        text = minBuyAmountFormatted,
        color = ColorTokens.colorSuccess,
        fontFamily = appFontFamily,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
        style = TextStyleHelper.captionStyle(Typography2.typography),
        modifier = Modifier.withTestId("min_buy_amount_tv")
    )
}

/**
 * Shows the reason the checkbox is disabled, padded by 10 dp inside the tooltip.
 */
@Composable
private fun CheckboxText(
    cartInfo: CartInfo
) {
    TooltipText(
        text = cartInfo.checkboxDisabledText,
        modifier = Modifier.padding(10.dp)
    )
}

/**
 * In fast-delivery mode the prices come from getTotalPrice and getOldTotalPrice; otherwise they
 * are the unit price and old price. NOT_AVAILABLE maps to NotAvailable, whose checked state is
 * isNeedToNotify. Every other status maps to Active, with both availableCount and maxAmount set to
 * availableCount, so the amount cannot go above the stock.
 */
private fun OfferDescriptionState.buildOfferModel(): AddToCartButtonState {
    val regularPrice = if (mode.isFastDelivery()) getTotalPrice() else price
    val regularOldPrice = if (mode.isFastDelivery()) getOldTotalPrice() else oldPrice
    return when (status) {
        OfferAvailability.NOT_AVAILABLE -> AddToCartButtonState.NotAvailable(
            price = regularPrice,
            oldPrice = regularOldPrice,
            isChecked = isNeedToNotify,
            tooltipNotification = cartInfo.notification,
        )

        else -> AddToCartButtonState.Active(
            price = regularPrice,
            oldPrice = regularOldPrice,
            availableCount = availableCount,
            maxAmount = availableCount,
            minBuyAmount = minBuyAmount,
            amount = cartAmount,
            tooltipNotification = cartInfo.notification,
        )
    }
}

/** The cart row's informer lines, one under another. */
@Composable
private fun FeatureList(modifier: Modifier, features: List<String>) {
    Column(modifier = modifier) {
        // Draws one caption Text for each entry; the caller shows the list only when it is not
        // empty.
        features.forEach { Text(text = it, style = Typography.caption, color = ColorTokens.colorShadowDark) }
    }
}
