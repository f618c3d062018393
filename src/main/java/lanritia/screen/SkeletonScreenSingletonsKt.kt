/*
 * Draws a loading placeholder for a screen in the shape of its real content: a top bar, a
 * horizontal row of three offer skeletons, then a centered block with two skeletons split by a
 * divider, a coloured divider line and two shimmer bars. The public shimmerContent lambda is the
 * only entry point, and it delegates to shimmerProviderContent. That function builds the layout
 * and fills the LazyRow through shimmerRowItems and the stored itemContent lambda.
 */
package lanritia.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.chat.pharmacist.ColorTokens
import app.offers.horizontal.OfferSkeleton
import placeholder.SkeletonBar
import separator.SkeletonDivider
import ui.shimmer.ShimmerBox

/**
 * Kept as a top-level value, so items receives the same lambda instance on every call; each row
 * item draws one offer skeleton.
 */
private val itemContent: @Composable LazyItemScope.(Int) -> Unit =
    { skeletonItem(it) }

/**
 * Public BoxScope content lambda that only calls shimmerProviderContent, so it can be passed to
 * any slot that expects BoxScope content.
 */
val shimmerContent: @Composable BoxScope.() -> Unit =
    { shimmerProviderContent() }

@Composable
private fun LazyItemScope.skeletonItem(index: Int) {
    OfferSkeleton.skeleton()
}

private fun LazyListScope.shimmerRowItems() {
    // The count of three placeholder cards is fixed, and the LazyRow scrolls horizontally if they
    // are wider than the screen.
    items(count = 3, itemContent = itemContent)
}

@Composable
private fun BoxScope.shimmerProviderContent() {
    // Vertical scrolling lets the placeholder run past short screens instead of being clipped.
    Column(
        modifier = Modifier
            .padding(top = Dp(24f))
            .verticalScroll(rememberScrollState())
    ) {
        SkeletonBar.draw(
            modifier = Modifier.padding(horizontal = Dp(16f))
        )

        // Using contentPadding rather than modifier padding keeps a 16 dp inset at both ends while
        // cards can still scroll to the edges; cards are 12 dp apart.
        LazyRow(
            modifier = Modifier.padding(top = Dp(16f)),
            contentPadding = PaddingValues(horizontal = Dp(16f)),
            horizontalArrangement = Arrangement.spacedBy(Dp(12f))
        ) {
            shimmerRowItems()
        }

        // The two padding calls add up: 16 dp on each side, plus 32 dp on top only.
        Column(
            modifier = Modifier
                .padding(horizontal = Dp(16f))
                .padding(top = Dp(32f)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With three children, SpaceBetween puts the first and last skeletons at the row edges
            // and places the divider in the space between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                OfferSkeleton.skeleton()
                SkeletonDivider.draw()
                OfferSkeleton.skeleton()
            }

            Divider(
                modifier = Modifier.padding(top = Dp(16f)),
                color = ColorTokens.colorSuccess
            )
            // A short 82 by 12 dp bar, centered by the column's horizontal alignment.
            ShimmerBox(
                modifier = Modifier
                    .padding(top = Dp(20f))
                    .width(Dp(82f))
                    .height(Dp(12f))
            )
            // A full-width 32 dp bar whose CircleShape rounds its ends into a pill.
            ShimmerBox(
                modifier = Modifier
                    .padding(top = Dp(20f))
                    .fillMaxWidth()
                    .height(Dp(32f)),
                shape = CircleShape
            )
        }
    }
}
