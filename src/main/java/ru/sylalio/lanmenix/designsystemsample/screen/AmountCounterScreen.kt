/*
 * A sample screen shows an amount counter and two kinds of buy buttons in several states, and each
 * control keeps its own amount in remembered local state. Content draws a toolbar over a scrolling
 * column with three titled sections: two OfferButton rows, then CatalogueBuyButtonsBlock in Cart
 * mode and in Listing mode. The mode sets the row width and which button is drawn. Lists read by
 * row position give each state its maximum and starting amounts.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import buybutton.CartBuyButton
import buybutton.ListingBuyButton
import counter.AmountCounter
import counter.AmountCounterState
import kotlinx.parcelize.Parcelize
import app.resources2.StringRes as Strings
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import theme.AppTypography
import theme.backgroundPrimary
import theme.textPrimary
import toolbar.AppToolbar

@Parcelize
class AmountCounterScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(backgroundPrimary),
        ) {
            AppToolbar("Amount Counter")

            // weight(1f) gives this column the height left under the toolbar, and verticalScroll
            // lets the sections scroll inside that space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                Text(
                    text = "Product card",
                    modifier = Modifier.padding(top = 24.dp),
                    color = textPrimary,
                    style = AppTypography.titleStyle,
                )
                // The row label is only text. The two rows differ only in the stock value, 5
                // versus 2, which is passed as the fourth state argument.
                OfferButton(type = "Normal", stock = 5)

                OfferButton(type = "Disabled", stock = 2)

                Text(
                    text = "Cart",
                    modifier = Modifier.padding(top = 40.dp),
                    color = textPrimary,
                    style = AppTypography.titleStyle,
                )
                CatalogueBuyButtonsBlock(
                    mode = BuyButtonsMode.Cart,
                    modifier = Modifier.size(100.dp, 115.dp),
                )

                Text(
                    text = "Listing",
                    modifier = Modifier.padding(top = 40.dp),
                    color = textPrimary,
                    style = AppTypography.titleStyle,
                )
                CatalogueBuyButtonsBlock(
                    mode = BuyButtonsMode.Listing,
                    modifier = Modifier.size(136.dp, 150.dp),
                )
            }
        }
    }

    @Composable
    private fun OfferButton(type: String, stock: Int) {
        // The amount starts at 2 in each row. Decrementing is clamped to 1, so pressing minus at 1
        // keeps 1. Incrementing has no limit here, so any cap at stock is left to AmountCounter.
        var amount by remember { mutableIntStateOf(2) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, end = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = type,
                color = textPrimary,
                fontWeight = FontWeight.Medium,
                style = AppTypography.labelStyle,
            )
            // The state and the counter are both built from positional arguments, so their order
            // must match the parameter lists. Only the third and fourth lambdas change amount; the
            // others do nothing.
            AmountCounter(
                AmountCounterState(true, amount, 1, stock, 100.0, 300.0, false, false, false),
                {},
                { amount = (amount - 1).coerceAtLeast(1) },
                { amount = amount + 1 },
                {},
                {},
                {},
                Modifier.width(230.dp),
            )
        }
    }

    @Composable
    private fun CatalogueBuyButtonsBlock(mode: BuyButtonsMode, modifier: Modifier = Modifier) {
        // The fraction limits how wide each state row is, so the label and button stay within part
        // of the screen width.
        val widthFraction = when (mode) {
            BuyButtonsMode.Listing -> 0.7f
            BuyButtonsMode.Cart -> 0.6f
        }
        // The label list and the three count lists are read with the same index, so adding a state
        // needs an entry in every list.
        val states = listOf("Normal", "Disabled", "Error")
        // Maximum amounts and starting amounts per state; an amount above its maximum shows the error state
        val cartMaxCounts = listOf(7, 5, 1)
        // In Listing mode the Error row starts at 300 while its maximum is 1, and the Disabled row
        // starts exactly at its maximum of 115.
        val listingCounts = listOf(2, 115, 300)
        val listingMaxCounts = listOf(200, 115, 1)
        Column {
            // Each pass of the loop keeps its own remembered count, tied to its call position, so
            // a fixed list order keeps each count with its row.
            states.forEachIndexed { index, state ->
                Row(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(widthFraction),
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = state,
                        modifier = Modifier.padding(top = 8.dp),
                        color = textPrimary,
                        fontWeight = FontWeight.Medium,
                        style = AppTypography.labelStyle,
                    )
                    // The weighted spacer takes the free width and pushes the button to the end of
                    // the row.
                    Spacer(Modifier.weight(1f))
                    when (mode) {
                        BuyButtonsMode.Cart -> {
                            // Every cart row starts at 5. With maximums of 7, 5 and 1, that gives
                            // below, equal and above the maximum. onChange ignores its last two
                            // arguments and never lets the count drop under 1.
                            var cartCount by remember { mutableIntStateOf(5) }
                            CartBuyButton(
                                cartCount,
                                3257.0,
                                onChange = { value, _, _ ->
                                    cartCount = value.coerceAtLeast(1)
                                },
                                maxCount = cartMaxCounts[index],
                            )
                        }

                        BuyButtonsMode.Listing -> {
                            var listingCount by remember { mutableIntStateOf(listingCounts[index]) }
                            // The block's modifier is applied to each listing button, not to the
                            // block's Column, so 136 by 150 dp sizes each button.
                            val buttonText = stringResource(Strings.listingButtonText)
                            ListingBuyButton(
                                listingCount,
                                modifier,
                                text = buttonText,
                                onChange = { value, _, _ ->
                                    listingCount = value.coerceAtLeast(1)
                                },
                                maxCount = listingMaxCounts[index],
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The mode selects both the row width fraction and whether a cart or a listing button is
     * drawn.
     */
    private enum class BuyButtonsMode {
        Cart,
        Listing,
    }

    companion object
}
