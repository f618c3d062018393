/*
 * Provides the loading skeleton for the promo details screen as composable lambdas held in an
 * object. Because they are held there, the same lambda instances are reused on every use.
 * shimmerLambda draws a header bar and a rounded surface. The surface's content is
 * placeholderLambda, which stacks a large card block, three text lines, three ShimmerSection
 * blocks and a ShimmerBottomSection.
 */
package app.promo.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import ui.shimmer.ShimmerBox
import ui.theme.SurfaceColor

object ShimmerSingletons {
    /**
     * Passed as the Surface content in shimmerContent rather than called directly.
     */
    private val placeholderLambda: @Composable () -> Unit = {
        placeholderContent()
    }

    /**
     * The BoxScope receiver is passed through to shimmerContent.
     */
    val shimmerLambda: @Composable BoxScope.() -> Unit = {
        shimmerContent()
    }

    @Composable
    private fun placeholderContent() {
        // The 16dp horizontal padding applies to every box and section inside the column.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .fillMaxWidth()
                    .height(172.dp),
            )

            // A short line at 40 percent of the available width.
            ShimmerBox(
                modifier = Modifier.padding(top = 8.dp).fillMaxWidth(0.4f).height(12.dp),
            )

            ShimmerBox(
                modifier = Modifier.padding(top = 6.dp).fillMaxWidth().height(16.dp),
            )

            ShimmerBox(
                modifier = Modifier.padding(top = 4.dp).fillMaxWidth().height(14.dp),
            )

            ShimmerSection()
            ShimmerSection()
            ShimmerSection()
            ShimmerBottomSection()
        }
    }

    /**
     * Declared on BoxScope so it matches the receiver of shimmerLambda.
     */
    @Composable
    private fun BoxScope.shimmerContent() {
        // With scrolling disabled the column is measured without a height limit, so the
        // placeholder can run past the screen while the user cannot scroll it.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState(), enabled = false),
        ) {
            // The padding follows the size modifiers, so it insets within the full-width 40dp area
            // instead of adding to it.
            ShimmerBox(
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 16.dp),
            )
            Surface(
                modifier = Modifier.padding(top = 16.dp),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
                color = SurfaceColor,
                content = placeholderLambda,
            )
        }
    }
}
