/*
 * Keeps one shared lazy-list item lambda that ignores its Int index and draws a shimmer product
 * placeholder.
 */
package listing.horizontal.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable


object ShimmedProductListSingletons {
    val shimmerItemLambda: @Composable LazyItemScope.(Int) -> Unit = { ShimmerProductPlaceHolderView() }
}
