/*
 * Builds shimmer placeholder layouts from ShimmerBox, CardShimmer and CartProductInfoLoader
 * pieces. Each public entry point delegates to a private layout. OrderDetailShimmer draws a
 * compact header row, OrderDetailItemShimmer draws a full rounded sheet of text bars, product rows
 * and cards, and NavigationShimmer is a lambda with a BoxScope receiver. No state is shared; the
 * only remembered value is the scroll state of the sheet's card row.
 */
package app.ui.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.card.CardShimmer
import ui.shimmer.ShimmerBox
import ui.theme.SheetBackgroundColor

internal object ShimmerComposables {

    @Composable
    fun OrderDetailShimmer() = OrderDetailScreenShimmer()

    // The padding values are ignored
    @Composable
    fun OrderDetailItemShimmer(paddingValues: PaddingValues) = OrderDetailSheetShimmer()

    /**
     * Stored as a value rather than a function so it can be passed directly where a composable
     * BoxScope content lambda is expected; the body does not use the receiver.
     */
    val NavigationShimmer: @Composable BoxScope.() -> Unit = { NavigationLoadingPlaceholder() }

    @Composable
    private fun OrderDetailScreenShimmer() {
        // The two 24dp squares sit at either end, and the weighted column takes all remaining
        // width, centring its 96dp and 36dp bars between them.
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerBox(modifier = Modifier.size(24.dp))
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ShimmerBox(
                    modifier = Modifier
                        .height(20.dp)
                        .width(96.dp)
                )
                ShimmerBox(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .height(12.dp)
                        .width(36.dp)
                )
            }
            ShimmerBox(
                modifier = Modifier.size(24.dp)
            )
        }
    }

    @Composable
    private fun NavigationLoadingPlaceholder() {
        CartProductInfoLoader.OrderDetailShimmerContent()
    }

    @Composable
    private fun OrderDetailSheetShimmer() {
        // The background comes after fillMaxSize, so the colour fills the whole sheet and only its
        // top corners are rounded by 32dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SheetBackgroundColor, RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
        ) {
            // Horizontal padding is applied before the fraction, so on a 360dp-wide sheet the bar
            // is (360 - 32) × 0.4 = 131.2dp wide. The 24dp top padding adds to the 20dp height,
            // giving 44dp in all.
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
                    .height(20.dp)
                    .fillMaxWidth(.4f)
            )
            Column {
                ShimmerBox(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 16.dp)
                        .height(14.dp)
                        .fillMaxWidth()
                )
                ShimmerBox(
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .padding(horizontal = 16.dp)
                        .height(14.dp)
                        .fillMaxWidth()
                )
                // The paddings are in a different order from the sibling bars, but they still
                // stack and leave a 24dp gap above this bar.
                ShimmerBox(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 24.dp)
                        .height(14.dp)
                        .fillMaxWidth()
                )
            }
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
                    .height(16.dp)
                    .fillMaxWidth(.8f)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The 12dp spacer follows every row, including the fourth, so the heading below sits
            // 12dp plus its own 16dp top padding after the last row.
            repeat(4) {
                CartProductInfoLoader.ProductInfoShimmer(modifier = Modifier.padding(start = 16.dp))
                Spacer(modifier = Modifier.height(12.dp))
            }
            ShimmerBox(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .height(20.dp)
                    .fillMaxWidth(.4f)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Padding comes before horizontalScroll, so the 16dp insets stay fixed while the cards
            // scroll inside them.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .horizontalScroll(rememberScrollState())
            ) {
                repeat(2) {
                    CardShimmer()
                    // With repeat(2) the index is 0 and then 1, so exactly one 16dp spacer is
                    // placed, between the two cards and not after the last.
                    if (it != 1) {
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }
            }
        }
    }
}
