/*
 * Draws prices for product cards and bundles in Compose, and formats every amount through
 * PriceFormatter with the current Android context. PriceBlock picks the price to show, compares
 * the old price against it and adds discount and bonus lines. BundlePrice applies the same
 * old-price check to a plain price.
 */
package priceui

import app.ui.compose.withTestId
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.PriceFormatter
import theme.EaptekaTypography
import theme.TextSecondaryColor

/**
 * The card's price: the promo price when there is one (else the price), the old price struck through, the
 * discount and the bonus; a click on the price or the bonus asks what they mean. An inactive offer shows no price.
 */
@Composable
fun PriceBlock(
    price: Double,
    oldPrice: Double,
    modifier: Modifier,
    promoPrice: Double,
    bonusPercent: Int,
    bonusAmount: Int,
    discountPercent: Int,
    isActive: Boolean,
    hasBonus: Boolean,
    onPriceInfoClick: () -> Unit,
    onBonusInfoClick: () -> Unit,
) {
    // Returning before any layout means an inactive offer composes nothing, not even an empty
    // column.
    if (!isActive) return
    val context = LocalContext.current
    // A promo price of zero or less counts as absent: promo 0.0 with price 499.0 shows 499.0.
    val shownPrice = if (promoPrice > 0.0) promoPrice else price
    Column(modifier) {
        Row(Modifier.withTestId("offerPrice").clickable(onClick = onPriceInfoClick)) {
            Text(PriceFormatter.format(context, shownPrice), style = EaptekaTypography.title)
            // The old price is compared with the shown price, not the base price: with price 500,
            // promo 400 and old 500, the 500 is struck through, while an old price of 400 shows
            // nothing.
            if (oldPrice > shownPrice) {
                Text(
                    PriceFormatter.format(context, oldPrice),
                    Modifier.padding(start = 8.dp),
                    style = EaptekaTypography.body.copy(color = TextSecondaryColor, textDecoration = TextDecoration.LineThrough),
                )
            }
            // A zero or negative percent hides the badge; 15 renders as −15%.
            if (discountPercent > 0) Text("−$discountPercent%", Modifier.padding(start = 8.dp), style = EaptekaTypography.body)
        }
        // Only hasBonus decides this line, so zero amounts still show when it is set, as +0 (0%).
        if (hasBonus) {
            Text(
                "+$bonusAmount ($bonusPercent%)",
                Modifier.padding(top = 4.dp).clickable(onClick = onBonusInfoClick),
                style = EaptekaTypography.caption,
            )
        }
    }
}

/** A bundle's price, and its old price when higher. */
@Composable
fun BundlePrice(price: Double, oldPrice: Double, style: TextStyle) {
    val context = LocalContext.current
    Row {
        Text(PriceFormatter.format(context, price), style = style)
        // An old price equal to or below the price is hidden, so a bundle never strikes through
        // the same amount.
        if (oldPrice > price) {
            Text(
                PriceFormatter.format(context, oldPrice),
                Modifier.padding(start = 8.dp),
                style = style.copy(color = TextSecondaryColor, textDecoration = TextDecoration.LineThrough),
            )
        }
    }
}
