/*
 * Renders a product price block in Compose: a current price, an optional struck-out previous
 * price, an optional personal price with a tappable hint and tooltip, and right-aligned bonus and
 * discount badges. Price is the public entry point. It derives visibility flags from its numeric
 * arguments, then lays out a left column of price lines and a right column of badges in one row.
 * Discount and PersonalPrice are private helpers called only from Price, and Sbonuses is public
 * and also used inside Price. No state is held here: the caller drives the tooltip's visibility
 * and dismissal through isStrike and onLongClick.
 */
package app.designsystem.price

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.designsystem.components.DiscountBadge
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.showIf
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import app.ui.formatRublesGrouped
import designsystem.compose.tooltip.Tooltip
import designsystem.compose.tooltip.positioning.TooltipAnchor
import ui.offer.StrikeText

/**
 * Draws a green rounded pill with "до", the bonus count and a white bonus icon. The top padding
 * comes before the background, so it sits outside the pill, while the later padding sits inside
 * it.
 */
@Composable
fun Sbonuses(bonus: Int, modifier: Modifier = Modifier) {
    Row(
        modifier
            .padding(top = 2.dp)
            .background(color = ColorTokens.colorGreenMint, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "до $bonus",
            color = ColorTokens.colorWhite,
            style = Typography.labelMedium,
        )
        Spacer(
            modifier = Modifier.width(4.dp)
        )
        Icon(
            painter = painterResource(DrawableIds.ic_s_bonuses),
            contentDescription = "",
            tint = ColorTokens.colorWhite,
        )
    }
}

/**
 * Draws a red pill with the value between a dash and a percent sign, so 15 renders as "–15%".
 * Price passes bonusValue here, not a computed percentage.
 */
@Composable
private fun Discount(percent: Int) {
    Box(
        Modifier
            .background(color = ColorTokens.colorRedLight, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
    ) {
        Text(
            text = "–$percent%",
            color = ColorTokens.colorWhite,
            style = Typography.labelMedium,
        )
    }
}

/**
 * Shows the given price in the secondary colour, followed by a hint line that ends in two inline
 * icons. Tapping the hint calls onClick. The tooltip is anchored at the hint's top centre, is
 * shown while isVisible is true, and reports dismissal through onUnitPoints.
 */
@Composable
private fun PersonalPrice(
    price: Double,
    isVisible: Boolean,
    onClick: () -> Unit,
    onUnitPoints: () -> Unit = {},
) {
    Row {
        PriceText(
            price = price,
            modifier = Modifier.withTestId("personal_price_tv").alignByBaseline(),
            style = Typography.titleMedium,
            color = ColorTokens.colorSecondary,
        )
        Spacer(
            modifier = Modifier.width(4.dp)
        )

        // These ids link each appendInlineContent call below to its entry in map. The bracketed
        // text is the alternate text that stands in for each icon. Both placeholders are squares
        // one labelLarge font size per side, so the icons scale with the text style.
        val sBonusesId = "s_bonuses"
        val arrowId = "arrow"
        val map = mapOf(
            sBonusesId to InlineTextContent(
                placeholder = Placeholder(
                    width = Typography.labelLarge.fontSize,
                    height = Typography.labelLarge.fontSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                ), children = {
                    Icon(
                        painter = painterResource(DrawableIds.ic_s_bonuses),
                        contentDescription = "",
                    )
                }),
            arrowId to InlineTextContent(
                placeholder = Placeholder(
                    width = Typography.labelLarge.fontSize,
                    height = Typography.labelLarge.fontSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                ), children = {
                    Icon(
                        painter = painterResource(DrawableIds.ic_arrow),
                        contentDescription = "",
                        tint = ColorTokens.colorDisabled
                    )
                }),
        )

        // The requester Text uses the receiver this as its base modifier, then adds top padding,
        // baseline alignment and a ripple-free click on top of it.
        Tooltip(
            color = ColorTokens.colorShadowDark,
            requesterView = {
                Text(
                    text = buildAnnotatedString {
                        // The parts are appended in order: the hint text, a space, the bonus icon,
                        // a space, then the arrow, so the arrow always ends the string.
                        append(stringResource(StringRes.personal_price_hint))
                        append(" ")
                        appendInlineContent(sBonusesId, "[s_bonuses]")
                        append(" ")
                        appendInlineContent(arrowId, "[arrow]")
                    },
                    inlineContent = map,
                    style = Typography.labelLarge.copy(fontWeight = FontWeight.Medium),
                    modifier = this
                        .padding(
                            top = 8.dp,
                        )
                        .alignByBaseline()
                        .noRippleClick(onClick = onClick)
                )
            },
            tooltipContent = {
                Text(
                    text = stringResource(StringRes.personal_price_tooltip),
                    color = ColorTokens.colorWhite,
                    style = Typography.labelMedium,
                )
            },
            visible = isVisible,
            onDismissRequest = onUnitPoints,
            anchor = TooltipAnchor.TopCenter
        )
    }
}

/**
 * Draws nothing unless price, oldPrice or discountPercent is positive. In bold mode, the left
 * column can show a previous-price line plus either the personal price (discountPercent) or the
 * regular price. When isBold is false, it shows only the regular price and the last-price label.
 * isStrike controls the personal price tooltip, not any strike-through, and onLongClick is wired
 * as that tooltip's dismiss callback.
 */
@Composable
fun Price(
    price: Double,
    oldPrice: Double,
    modifier: Modifier = Modifier,
    discountPercent: Double? = null,
    bonus: Int = 0,
    discountValue: Int = 0,
    bonusValue: Int = 0,
    isBold: Boolean = true,
    isStrike: Boolean = false,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {

    // discountPercent is used as a price amount, not a percentage: it is passed as the price to
    // PersonalPrice and compared with oldPrice and price below.
    val isDiscount = (discountPercent != null) && (discountPercent > 0)
    val isBonus = bonus > 0
    // Example: oldPrice=600, discountValue=100, bonusValue=10 gives DiscountBadge(100). The same
    // values with discountValue=0 give Discount(10). With oldPrice=0, neither badge shows.
    val isBonusDiscountAvailable = oldPrice > 0 && discountValue > 0
    // The percent badge is shown only when the discount badge is not
    val isPercentDiscountAvailable = bonusValue > 0 && oldPrice > 0 && !isBonusDiscountAvailable
    val hasBadge = isBonusDiscountAvailable || isPercentDiscountAvailable
    // A null discountPercent counts as 0.0, so price=0, oldPrice=0 and discountPercent=null render
    // nothing at all.
    val isPriceAvailable =
        (price > 0 || oldPrice > 0 || (discountPercent ?: 0.0) > 0)

    if (isPriceAvailable) {
        // IntrinsicSize.Min fixes the row height to its content's minimum intrinsic height. This
        // lets the right column's fillMaxHeight match the left column, so its weighted spacer can
        // push the badges to the bottom.
        Row(
            modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Bottom,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                if (isBold) {
                    // The three showIf conditions below exclude one another, so at most one
                    // previous-price line appears. With price=500 and a personal price of 450:
                    // oldPrice=600 shows both prices through PriceWithOldPrice; oldPrice=500
                    // strikes 500 as the old price; oldPrice=0 strikes the regular price 500. If
                    // oldPrice equals the personal price, none of them shows.
                    if (isDiscount) {
                        showIf(oldPrice > price) {
                            PriceWithOldPrice(
                                price = price,
                                oldPrice = oldPrice,
                                style = Typography.captionStrong.copy(lineHeight = 18.sp),
                            )
                        }
                        showIf(oldPrice <= price && oldPrice > discountPercent) {
                            StrikeText(
                                text = formatRublesGrouped(oldPrice),
                                style = Typography.captionStrong.copy(color = ColorTokens.colorShadowDark),
                                modifier = Modifier.withTestId("old_price_tv"),
                            )
                        }
                        showIf(oldPrice < price && oldPrice < discountPercent && price > discountPercent) {
                            StrikeText(
                                text = formatRublesGrouped(price),
                                style = Typography.captionStrong.copy(color = ColorTokens.colorShadowDark),
                                modifier = Modifier.withTestId("old_price_tv"),
                            )
                        }
                    } else {
                        // Without a personal price, the old price is struck out only when it is
                        // above the current price. Equal or lower old prices are hidden.
                        showIf(oldPrice > price) {
                            StrikeText(
                                text = formatRublesGrouped(oldPrice),
                                style = Typography.captionStrong.copy(color = ColorTokens.colorShadowDark),
                                modifier = Modifier.withTestId("old_price_tv"),
                            )
                        }
                    }
                }
                // This condition matches isBold && isDiscount. When the personal price shows, the
                // regular price row is skipped, so the regular price appears only through the
                // previous-price lines above.
                if (isBold && discountPercent != null && discountPercent > 0) {
                    PersonalPrice(
                        price = discountPercent,
                        isVisible = isStrike,
                        onClick = onClick,
                        onUnitPoints = onLongClick,
                    )
                } else if (price > 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PriceText(
                            price = price,
                            modifier = Modifier.withTestId("price_tv").alignByBaseline(),
                            style = Typography.titleMedium,
                        )
                        // The last-price label appears only in non-bold mode, and that mode also
                        // skips every previous-price line above.
                        if (!isBold) {
                            Spacer(
                                modifier = Modifier.size(8.dp)
                            )
                            Text(
                                text = stringResource(StringRes.last_price),
                                style = Typography.captionStrong.copy(color = ColorTokens.colorSuccess),
                                modifier = Modifier.withTestId("last_price_tv").alignByBaseline(),
                            )
                        }
                    }
                }
            }
            // This weighted spacer takes all free width, so the badge column sits at the row's
            // end.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.End,
            ) {
                // This spacer fills the column's unused height, pushing the bonus pill and badge
                // down to the bottom edge, level with the price lines.
                Spacer(
                    modifier = Modifier.weight(1f)
                )
                if (isBonus) {
                    // The bonus pill and the badge are stacked with 2dp spacing, and both can show
                    // at once.
                    Sbonuses(bonus)
                }
                if (hasBadge) {
                    Box(Modifier.padding(bottom = 2.dp)) {
                        // When both flags could apply, DiscountBadge is shown, because
                        // isPercentDiscountAvailable is false whenever isBonusDiscountAvailable is
                        // true.
                        if (isBonusDiscountAvailable) {
                            DiscountBadge(discountValue)
                        } else if (isPercentDiscountAvailable) {
                            Discount(bonusValue)
                        }
                    }
                }
            }
        }
    }
}
