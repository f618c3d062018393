package tabs

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The product card's section tabs over its list: a click on a tab goes to its section ([onTabClick]); while the
 * user scrolls (not a tab's scroll, [isScrolling]), the tab of the first visible keyed section is selected
 * ([onTabSelected] with its index). [toolbarHeight] is where the tabs stand (the caller pads them below it).
 */
@Composable
fun OfferTabs(
    modifier: Modifier,
    listState: LazyListState,
    tabs: List<OfferTabInfo>,
    selectedIndex: Int,
    onTabClick: (OfferTabInfo) -> Unit,
    onTabSelected: (Int) -> Unit,
    toolbarHeight: Dp,
    isScrolling: Boolean,
    onHeightChanged: (Dp) -> Unit,
) {
    if (tabs.isEmpty()) return
    val density = LocalDensity.current
    val scrolling = rememberUpdatedState(isScrolling)
    LaunchedEffect(listState, tabs) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key }
            .distinctUntilChanged()
            .collect { key ->
                val tab = tabs.firstOrNull { it.key == key }
                if (tab != null && !scrolling.value) onTabSelected(tab.originalIndex)
            }
    }
    ScrollableTabRow(
        selectedTabIndex = tabs.indexOfFirst { it.originalIndex == selectedIndex }.coerceAtLeast(0),
        modifier = modifier.onGloballyPositioned { onHeightChanged(with(density) { it.size.height.toDp() }) },
    ) {
        tabs.forEach { tab ->
            Tab(
                selected = tab.originalIndex == selectedIndex,
                onClick = { onTabClick(tab) },
                text = { Text(tab.title) },
            )
        }
    }
}
