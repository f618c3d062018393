/*
 * Keeps composable content lambdas as object properties, so each is created once and then reused.
 * Each can be passed to any slot typed @Composable BoxScope.() -> Unit.
 */
package app.offer.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import ui.shimmer.ShimmerBox

/**
 * Two identical shimmer placeholders of 307.dp height, run with a BoxScope receiver.
 */
object ComposableSingletons {
    /**
     * Fills the parent's width at a fixed height, so the placeholder keeps its size whatever
     * surrounds it.
     */
    val lambda_977325786: @Composable BoxScope.() -> Unit = {
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(307.dp)
        )
    }

    /**
     * Same placeholder as lambda_977325786 but a separate instance, so editing one leaves the
     * other unchanged.
     */
    val lambda_94686729: @Composable BoxScope.() -> Unit = {
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(307.dp)
        )
    }
}
