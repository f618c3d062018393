/*
 * Draws the promocode loading placeholder: one shared composable lambda renders a vertically
 * centered row of two shimmer boxes, a shorter 35dp box and a taller 55dp box, with 16dp between
 * them.
 */
package app.cart.promo2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import ui.shimmer.ShimmerBox

object PromocodeShimmerSingletons {

    // Content lambda handed to ShimmerProvider
    val shimmerLambda: @Composable BoxScope.() -> Unit = {
        PromocodeShimmerContent()
    }

    @Composable
    private fun PromocodeShimmerContent() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Row measures its children in order, so this box takes half the width first. With
            // 360dp available it gets 180dp, and the next box fills the remaining 164dp after
            // spacing.
            ShimmerBox(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(35.dp)
            )

            ShimmerBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
            )
        }
    }
}
