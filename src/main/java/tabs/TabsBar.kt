/*
 * Keeps a tab row and a lazy list in step through the precomputed start index of each visible
 * block. Tab taps and scroll requests scroll to a block's start, and a snapshot flow over the
 * first visible item maps the list position back to a tab, which is reported through the callback.
 */
package tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A row of tabs over one list holding every visible block of the model, in order. Tapping a tab
 * scrolls the list to its block; scrolling the list selects the tab of the first visible block.
 * Each change of scrollRequest scrolls to the selected tab's block again.
 */
@Composable
fun TabsBar(
    model: TabsBarModel,
    modifier: Modifier = Modifier,
    tabsModifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    showTabs: Boolean = true,
    bottomPadding: Dp = 0.dp,
    scrollRequest: Int = 0,
    size: TabSize = TabSize.M,
    onSelectedTabChange: (Int) -> Unit = {},
) {
    // Hidden tabs and blocks are dropped before any indexing, so every position below counts
    // visible blocks only; a block's tabIndex links it to its tab.
    val tabs = model.getTabItems().filter { it.isVisible }
    val blocks = model.getContentItems().filter { it.isVisible }
    // First list index of each visible block, counted without composing the items.
    val starts = remember(model) {
        var total = 0
        // total keeps a running sum, and also returns it before adding; blocks of 3, 5 and 2 items
        // give starts 0, 3 and 8.
        IntArray(blocks.size) { position ->
            total.also { total += ItemCounter().apply(blocks[position].content).getCount() }
        }
    }
    // rememberUpdatedState lets the long-running effects read the latest values without
    // restarting.
    val anchors by rememberUpdatedState(starts)
    val scope = rememberCoroutineScope()
    val onChange by rememberUpdatedState(onSelectedTabChange)
    val selected by rememberUpdatedState(model.selected)
    val shown by rememberUpdatedState(blocks)

    LaunchedEffect(scrollRequest) {
        // Zero, the default, is not a request, so only later values scroll.
        if (scrollRequest > 0) {
            val position = shown.indexOfFirst { it.tabIndex == selected }
            // When no visible block belongs to the selected tab, the list stays where it is.
            if (position >= 0) listState.animateScrollToItem(anchors[position])
        }
    }
    LaunchedEffect(listState) {
        // The block on screen is the last one starting at or before the first visible item; with
        // starts 0, 3, 8 and first item 5, that is position 1.
        snapshotFlow { listState.firstVisibleItemIndex }.collect { first ->
            val position = anchors.indexOfLast { it <= first }
            // Only a change of tab is reported, so scrolling within one block fires nothing.
            if (position >= 0 && shown[position].tabIndex != selected) onChange(shown[position].tabIndex)
        }
    }

    Column(modifier) {
        if (showTabs) {
            LazyRow(tabsModifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(tabs.size) { i ->
                    val tab = tabs[i]
                    TabItem(title = tab.title, selected = tab.tabIndex == model.selected, tabSize = size) {
                        onChange(tab.tabIndex)
                        val position = blocks.indexOfFirst { it.tabIndex == tab.tabIndex }
                        // The click handler is not a coroutine, so the scroll runs in the
                        // composition's scope after the selection has already been reported.
                        if (position >= 0) scope.launch { listState.animateScrollToItem(starts[position]) }
                    }
                }
            }
        }
        LazyColumn(state = listState, contentPadding = PaddingValues(bottom = bottomPadding)) {
            // Each block adds its own items, in the order that starts was computed from.
            blocks.forEach { it.content(this) }
        }
    }
}
