/*
 * Holds one composable lambda that draws shimmer placeholder blocks shaped like the start page:
 * three text-like bars, a row of seven boxes, a two-part row and an inactive rating bar. Because
 * it is a property of an object, every caller gets the same lambda instance. It runs in a
 * BoxScope, so it can only be invoked where a Box supplies that receiver.
 */
package order_evaluate.first_page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.order.ui.OrderRatingBar

import ui.shimmer.ShimmerBox

object OrderEvaluateStartPageSingletons {
    // Placeholder layout shown inside the shimmer while the start page is loading
    val ShimmerContent: @Composable BoxScope.() -> Unit = {
        Column {
            // Full-width bar standing in for the first line of heading text.
            ShimmerBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp),
            )

            // The 0.4 and 0.7 fractions give the next bars uneven widths, like lines of real text.
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(fraction = 0.4f)
                    .height(24.dp),
            )

            ShimmerBox(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(fraction = 0.7f)
                    .height(20.dp),
            )

            Row(
                modifier = Modifier.padding(top = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first box has no start padding, so only gaps sit between boxes: 7 × 64dp
                // plus 6 × 8dp gives a row 496dp wide.
                repeat(times = 7) { index ->
                    ShimmerBox(
                        modifier = Modifier
                            .padding(start = if (index == 0) 0.dp else 8.dp)
                            .width(64.dp),
                    )
                }
            }

            // SpaceBetween puts the 0.6-fraction block at the start and the smaller block at the
            // end, leaving the spare width between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShimmerBox(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.6f)
                        .height(24.dp),
                )

                ShimmerBox(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.3f)
                        .height(20.dp),
                )
            }

            // The Box fills the width so that Alignment.Center can centre the rating bar
            // horizontally.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
            ) {
                // A real rating bar with no stars lit and a no-op handler, so taps during loading
                // have no effect.
                OrderRatingBar(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = {},
                )
            }
        }
    }
}
