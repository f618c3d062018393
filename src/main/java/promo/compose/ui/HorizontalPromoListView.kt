/*
 * Renders a titled horizontal row of promo cards. It crossfades between a shimmer placeholder
 * while state.isLoading is true and the loaded list otherwise. While the list is loaded, the row's
 * own on-screen visibility keys an effect that reads the visible item range from the shared
 * LazyListState and hands it to a VisibleStateTracker built with onPromoVisible as its success
 * callback. Clicks on cards, ads, the header and the trailing show-more item go to the caller's
 * callbacks.
 */
package promo.compose.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import components.HeaderShimmer
import app.offers.horizontal.ListHeaderView as SectionHeader
import app.image.ImageLoader2 as ImageLoader
import app.price.collectVisibleItems
import logging.Logger
import org.koin.compose.koinInject
import theme.backgroundPrimary
import promo.ui.item.PromoItem
import promo.ui.item.ShowMorePromo
import promo3.PromoItemState
import promo3.PromoListItemState
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.ui.VisibleState
import app.ui.VisibleStateTracker
import app.ui.compose.showIf as VisibleIf

@Composable
fun HorizontalPromoListView(
    title: String,
    state: PromoListItemState,
    modifier: Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    imageLoader: ImageLoader = koinInject(),
    logger: Logger = koinInject(),
    onPromoClick: (PromoItemState, Int) -> Unit,
    onAdvClick: (PromoItemState) -> Unit,
    onMoreClick: (Boolean) -> Unit,
    onPromoVisible: (VisibleState) -> Unit,
) {
    // Written only by the row's onVisibilityChanged and used as the effect key below; it starts
    // false, so nothing is reported until the row is at least 10% visible.
    var isVisible by remember { mutableStateOf(false) }
    // Remembered so the scroll position survives recomposition; the same instance drives the
    // LazyRow and is read by collectVisibleItems.
    val listState = rememberLazyListState()
    val context = LocalLifecycleOwner.current
    // Errors from the tracker are logged as a custom error holding the error's string form.
    val visibleStateTracker = VisibleStateTracker(
        coroutineScope = context.lifecycleScope,
        onSuccess = onPromoVisible,
        onError = { logger.log(LogErrorType.CustomError(it.toString())) },
    )
    // The lambda's isLoading parameter, not state.isLoading, picks the branch, so each side of the
    // crossfade keeps its own content while the animation runs.
    Crossfade(targetState = state.isLoading) { isLoading ->
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = backgroundPrimary,
                    shape = shape,
                )
                .padding(bottom = 16.dp),
        ) {
            if (!isLoading) {
                // Visible items are reported only while the row itself is on screen.
                LaunchedEffect(key1 = isVisible) {
                    if (isVisible) {
                        // When isVisible turns false the keyed effect restarts, which cancels this
                        // collection, and the false branch starts none.
                        collectVisibleItems(listState, onScroll = { visibleItems ->
                            if (state.list.isNotEmpty()) {
                                // For example, visible items at indexes 3, 4 and 5 give
                                // VisibleState(3, 5); an empty visible list gives 0 and 0.
                                val indexes = visibleItems.map { it.index }
                                visibleStateTracker.emitState(
                                    VisibleState(
                                        firstVisibleItemPosition = indexes.firstOrNull() ?: 0,
                                        lastVisibleItemPosition = indexes.lastOrNull() ?: 0,
                                    ),
                                )
                            }
                        })
                    }
                }
                // The header passes true and the trailing item passes false, so onMoreClick can
                // tell which one was tapped.
                SectionHeader(title, state.count) { onMoreClick(true) }
                LazyRow(
                    modifier = Modifier
                        .widthIn(min = 240.dp)
                        .onVisibilityChanged(minFractionVisible = 0.1f) { isVisible = it },
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
                ) {
                    // The index handed to onPromoClick is the position in state.list, matching
                    // the indexes reported as visible.
                    itemsIndexed(state.list) { index, item ->
                        PromoItem(
                            item,
                            true,
                            imageLoader,
                            { onPromoClick(item, index) },
                            { onAdvClick(item) },
                        )
                    }
                    // This item is always appended at index state.list.size, so a reported visible
                    // range can include it, but it only draws its content when the list is not
                    // empty.
                    item {
                        VisibleIf(state.list.isNotEmpty()) {
                            ShowMorePromo(onMoreClick = { onMoreClick(false) })
                        }
                    }
                }
            } else {
                HeaderShimmer()
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // The loading row shows two placeholder items, both drawn by the same shared
                    // lambda.
                    items(2, itemContent = HorizontalPromoListSingletons.horizontalPromoItemLambda)
                }
            }
        }
    }
}
