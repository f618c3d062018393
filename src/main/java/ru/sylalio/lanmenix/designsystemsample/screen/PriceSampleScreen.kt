/*
 * Shows a fixed gallery of price layouts under an "Price" toolbar, split into a product card
 * section and a listing section. Every variant draws hard-coded sample values: current price 409.0
 * or 443.0, old price 586.0, bonus 4 and discount 15. Each one combines the strike-through old
 * price, price text, bonus and discount badge components in a different way, so the layouts can be
 * compared one above another. Content keeps no state and reads no input, so each recomposition
 * draws the same tree.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.RublesFormat
import kotlinx.parcelize.Parcelize
import app.designsystem.components.DiscountBadge
import app.designsystem.price.Price
import app.designsystem.price.PriceText
import app.designsystem.price.PriceWithOldPrice
import app.designsystem.price.Sbonuses
import ui.offer.StrikeText
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import toolbar.AppToolbar

@Parcelize
class PriceSampleScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        // systemBarsPadding comes before background, so the white fill covers only the area inside
        // the system bar insets.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(color = ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppToolbar(title = "Price")
            // weight(1f) works because this Column sits in the outer Column's scope, and it gives
            // this area the height left below the toolbar. spacedBy(16.dp) adds its gap on top of
            // each child's own top padding, so a child with padding(top = 16.dp) ends up 32dp
            // below the item above it.
            Column(
                modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                        .padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Product card",
                    color = ColorTokens.colorShadowDark,
                    style = Typography.titleSmall
                )
                // Product card variant. The left column holds the old price over the current
                // price, and the right column holds the bonus over the discount badge.
                // CenterVertically lines the two columns up on their middles.
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // RublesFormat turns the old price into plain text before StrikeText draws
                        // it. The labelLarge copy overrides the colour and resets the weight to
                        // normal, and every old price on this screen uses this same style.
                        StrikeText(
                            text = RublesFormat.formatRublesPlain(586.0),
                            style = Typography.labelLarge.copy(
                                color = ColorTokens.colorShadowDark,
                                fontWeight = FontWeight.Normal
                            )
                        )
                        PriceText(
                            price = 409.0,
                            modifier = Modifier
                                .padding(top = 2.dp),
                            style = Typography.titleMedium
                        )
                    }
                    // Alignment.End right-aligns the bonus and the badge with each other when
                    // their widths differ.
                    Column(
                        modifier = Modifier
                            .padding(start = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        Sbonuses(
                            bonus = 4
                        )
                        DiscountBadge(
                            discountPercent = 15,
                            modifier = Modifier
                                .padding(top = 4.dp)
                        )
                    }
                }
                // Compact variant with only the price and the bonus, and no old price or discount.
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PriceText(
                        price = 409.0,
                        style = Typography.titleMedium
                    )
                    Sbonuses(
                            bonus = 4,
                            modifier = Modifier
                                .padding(start = 8.dp)
                        )
                }
                // Variant with the old price on its own line and the discount badge beside the
                // current price.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    StrikeText(
                        text = RublesFormat.formatRublesPlain(586.0),
                        modifier = Modifier
                            .padding(top = 16.dp),
                        style = Typography.labelLarge.copy(
                            color = ColorTokens.colorShadowDark,
                            fontWeight = FontWeight.Normal
                        )
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        PriceText(
                            price = 409.0,
                            modifier = Modifier
                                .padding(top = 2.dp),
                            style = Typography.titleMedium
                        )
                        DiscountBadge(
                            discountPercent = 15,
                            modifier = Modifier
                                .padding(start = 8.dp)
                        )
                    }
                }
                // Single component that takes price, old price, bonus and both discount arguments
                // in one call, instead of the hand-built layouts above.
                Price(
                    price = 409.0,
                    oldPrice = 586.0,
                    modifier = Modifier
                        .padding(top = 16.dp),
                    discountPercent = 443.0,
                    bonus = 4,
                    discountValue = 15,
                )
                // Price in titleMedium, shown for contrast with the default-style PriceText at the
                // end of the listing section.
                PriceText(
                    price = 409.0,
                    modifier = Modifier
                        .padding(top = 16.dp),
                    style = Typography.titleMedium
                )
                // The 40dp top padding plus the column's 16dp spacing leaves 56dp above this
                // heading, which separates the listing section from the card section.
                Text(
                    text = "Listing",
                    modifier = Modifier
                        .padding(top = 40.dp),
                    color = ColorTokens.colorShadowDark,
                    style = Typography.titleSmall
                )
                // One component lays out the price and the old price in a row. The caller supplies
                // the styles for each, plus the vertical alignment.
                PriceWithOldPrice(
                    price = 443.0,
                    oldPrice = 586.0,
                    style = Typography.bodyLarge,
                    oldPriceStyle = Typography.labelLarge.copy(
                        color = ColorTokens.colorShadowDark,
                        fontWeight = FontWeight.Normal
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = 16.dp)
                )
                // No style is passed here, so PriceText falls back to its own default style.
                PriceText(
                    price = 443.0,
                    modifier = Modifier
                        .padding(top = 16.dp)
                )
            }
        }
    }

    companion object
}
