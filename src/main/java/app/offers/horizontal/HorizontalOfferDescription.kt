/*
 * Lays out the text-and-purchase column of a horizontal offer card from a
 * HorizontalOfferItemState. Price, a fixed-height title and the buy button are always drawn, while
 * rows for minimum amount, sale stock, ingredient, delivery label and rating depend on state flags
 * and on whether the list strategy is an analogs one. The private toButtonState extension derives
 * a single AddToCartButtonState, which feeds both the price row and the buy button, so both show
 * the same price. The three callbacks are handed unchanged to the buy button.
 */
package app.offers.horizontal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.delivery.HorizontalOfferItemState
import app.cart.delivery.ListStrategy
import app.cart.model2.ProductDeliveryLabel
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.chat.pharmacist.Typography
import app.chat.pharmacist.Typography2
import app.designsystem.price.PriceWithOldPrice
import app.designsystem.text.toTextStyle
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.VisibilityUtils
import app.ui.compose.withTestId
import ui.offer.AddToCartButtonState
import ui.offer.CartAction
import ui.offer.LanmenixListBuyButton
import ui.offer.RatingBar
import ru.sylalio.lanmenix.core.common.model.ButtonType

/**
 * Every callback defaults to a no-op, so callers can pass only the ones they handle.
 */
@Composable
fun HorizontalOfferDescription(
    state: HorizontalOfferItemState,
    onCheckedChange: (Boolean) -> Unit = {},
    onButtonAction: (Int, Boolean, ButtonType) -> Unit = { _, _, _ -> },
    onAction: () -> Unit = {}
) {
    val context = LocalContext.current

    val title = state.title
    // The string is formatted even when its row stays hidden, because the row appears only for a
    // minimum amount above 1.
    val minBuyAmount = context.getString(StringRes.h2, state.minBuyAmount)
    // Only the two analogs strategies count here. This flag hides the sale stock row, allows the
    // ingredient row, and together with isMainOfferActive switches the button action to REPLACE.
    val isAnalogsScreen =
            when (state.listStrategy) {
                ListStrategy.AnalogsStrategy, ListStrategy.AnalogsBottomSheetStrategy -> true
                else -> false
            }
    // An Rx item never shows a rating, and a rating of zero or below is hidden for every item.
    val isShowRating = state.rating > 0 && !state.isRx
    // The buy button replaces the item instead of adding it only when the screen is an analogs
    // screen and the main offer is active.
    val buttonState = state.toButtonState(isAnalogsScreen && state.isMainOfferActive)
    val ingredient = state.ingredient
    // A null or blank ingredient hides the row, so the empty-string fallback used when drawing it
    // is never displayed.
    val isShowIngredient =
            isAnalogsScreen && ingredient != null && ingredient.isNotBlank()

    Column(
            modifier = Modifier.padding(top = 4.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // Prices come from buttonState rather than from the state directly, so an old price that
        // is not above the current price arrives here already reduced to 0.0.
        PriceWithOldPrice(
                buttonState.price,
                buttonState.oldPrice,
                Typography.titleSmall.copy(color = ColorTokens.colorDisabled),
                Typography.labelLargeStrong.copy(color = ColorTokens.colorShadowDark),
                spacedBy = 8.dp,
                alignment = Alignment.CenterVertically
        )

        // Setting minLines and maxLines both to 3 reserves three lines of height for any title. A
        // short title therefore leaves the same space, and a long one is cut with an ellipsis.
        Text(
                text = title,
                modifier = Modifier.withTestId("description_tv").padding(top = 4.dp),
                fontFamily = TextStyles.textStyles,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                minLines = 3,
                style = Typography.labelLargeStrong
        )

        // The weighted spacer absorbs the leftover height and pushes every row below it to the
        // bottom of the column. This has an effect only when the parent gives the column a bounded
        // height.
        Spacer(modifier = Modifier.weight(1f))

        VisibilityUtils.showIf(isVisible = state.minBuyAmount > 1) {
            Text(
                    text = minBuyAmount,
                    modifier = Modifier.withTestId("min_buy_amount_tv"),
                    color = ColorTokens.colorSuccess,
                    fontFamily = TextStyles.textStyles,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = Typography2.typography.toTextStyle()
            )
        }

        // The sale stock row is never shown on analogs screens, even when isShowWowAmount is set.
        VisibilityUtils.showIf(
                isVisible = state.isShowWowAmount && !isAnalogsScreen
        ) {
            Spacer(modifier = Modifier.width(8.dp))
            // A stock of zero shows the out-of-stock text. Otherwise stock and limit are passed as
            // strings into the count text, for example "3" and "10".
            if (state.wowSaleStock == 0) {
                Text(
                        text = stringResource(StringRes.outOfStock),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = ColorTokens.colorPinkLight,
                        fontFamily = TextStyles.textStyles,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Typography.overlineStrong
                )
            } else {
                Text(
                        text =
                                stringResource(
                                        StringRes.stockCount,
                                        state.wowSaleStock.toString(),
                                        state.wowSaleLimit.toString()
                                ),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = ColorTokens.colorShadowDark,
                        fontFamily = TextStyles.textStyles,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Typography.overlineStrong
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
        }

        VisibilityUtils.showIf(isVisible = isShowIngredient) {
            Row(
                modifier = Modifier.padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = DrawableIds.ingredientIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp),
                    tint = ColorTokens.colorHighlight,
                )
                Text(
                    text = ingredient ?: "",
                    color = ColorTokens.colorHighlight,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        // This row needs isShowWowAmount to be false and the sale stock row needs it true, so the
        // delivery label and the sale stock row never appear together.
        VisibilityUtils.showIf(
                state.isNeedToShowBuyButton &&
                        !state.isShowWowAmount
        ) {
            ProductDeliveryLabel(
                    status = state.deliveryStatus,
                    isFastDeliveryAddressAvailable = state.isFastDeliveryAddressAvailable,
                    deliveryDate = state.deliveryDate,
                    modifier =
                            Modifier.padding(bottom = 6.dp).withTestId("delivery_label"),
                    equalizePlaceholderAndLabel = true,
                    isShowPlaceholder = state.isShowProductDeliveryLabelPlaceholder
            )
        }

        // The review count is shown only when it is above zero, and tapping the rating does
        // nothing.
        VisibilityUtils.showIf(isShowRating) {
            RatingBar(
                    rating = state.rating,
                    reviews = state.reviewsCount,
                    isReviewsVisible = state.reviewsCount > 0,
                    onClick = {}
            )
        }
        // The buy button is drawn in every state. Its active or unavailable form is decided
        // entirely by toButtonState.
        LanmenixListBuyButton(
                state = buttonState,
                modifier = Modifier.padding(top = 4.dp),
                onButtonAction = onButtonAction,
                onAction = onAction,
                onCheckedChange = onCheckedChange
        )
    }
}

/**
 * The old price survives only when it is positive and above the price. For price 100, an old price
 * of 120 is kept, while 90 becomes 0.0.
 */
private fun HorizontalOfferItemState.toButtonState(isReplace: Boolean): AddToCartButtonState {
    val price = this.price
    val oldPrice =
            if (this.oldPrice > 0 && this.oldPrice > price) this.oldPrice else 0.0
    // An offer that is active but has maxAmount 2 with minBuyAmount 3 counts as inactive. It then
    // yields NotAvailable, which carries the notify checkbox state instead of amounts.
    val isActive = this.isActive && this.maxAmount >= this.minBuyAmount
    return if (!isActive)
            AddToCartButtonState.NotAvailable(
                    isChecked = this.isNotifyChecked,
                    price = price,
                    oldPrice = oldPrice
            )
    else
            AddToCartButtonState.Active(
                    price = price,
                    oldPrice = oldPrice,
                    amount = this.cartAmount,
                    minAmount = this.minBuyAmount,
                    maxAmount = this.maxAmount,
                    vitrinaAmount = this.maxAmount,
                    action = if (isReplace) CartAction.REPLACE else CartAction.ADD_TO_CART,
                    needToShowBuyButton = this.isNeedToShowBuyButton,
                    buttonColorState = this.addToCartButtonColorType
            )
}
