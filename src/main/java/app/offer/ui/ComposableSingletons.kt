package app.offer.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import l0.x_2
import ui.shimmer.ShimmerBox

/**
 * Two identical shimmer placeholders of 307.dp height, run with an x_2 receiver.
 */
object ComposableSingletons {
    /**
     * Same content as lambda_94686729.
     */
    val lambda_977325786: @Composable x_2.() -> Unit = {
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(307.dp)
        )
    }

    val lambda_94686729: @Composable x_2.() -> Unit = {
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(307.dp)
        )
    }
}
