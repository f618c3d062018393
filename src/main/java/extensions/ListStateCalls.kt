package extensions

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** Hands each new set of the list's visible items to [onItemsChanged] (app.price.collectVisibleItems). */
suspend fun LazyListState.collectVisibleItems(onItemsChanged: (List<LazyListItemInfo>) -> Unit) =
    app.price.collectVisibleItems(this, onScroll = onItemsChanged)

/** Pixels as dp at the screen's density. */
@Composable
fun Int.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }
