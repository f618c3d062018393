/*
 * Provides a shimmer placeholder item for a horizontal promo list: a 312 dp wide column with a
 * large shimmer box and a thin shimmer line beneath it.
 */
package promo.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.spToDp
import ui.shimmer.ShimmerBox

internal object HorizontalPromoListSingletons {
        /**
         * The Int parameter is ignored, so every placeholder item looks the same.
         */
        val horizontalPromoItemLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
            Column(
                    modifier = Modifier.width(312.dp),
            ) {
                // Width is a fixed 312 dp, while height comes from spToDp(178) rather than a plain
                // dp value.
                ShimmerBox(
                        modifier = Modifier.size(width = 312.dp, height = spToDp(178)),
                )
                // An 8 dp gap, then a 14 dp tall line as wide as the column.
                ShimmerBox(
                        modifier = Modifier
                                .padding(top = 8.dp)
                                .fillMaxWidth()
                                .height(14.dp),
                )
            }
        }
}
