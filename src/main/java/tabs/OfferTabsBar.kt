/*
 * Draws a horizontal row of tab labels, highlights the one whose originalIndex equals selectedId,
 * and reports taps through onTabClick. One effect scrolls the row so the selected tab is shown.
 * Another watches the content list's layout, runs it through TabsCollectFlow, a debounce and
 * NearestTabFlow, and calls onAutoSelectTab with the resulting index. The row's measured height is
 * stored in selectedTabIndex, which both shifts the reference line used by NearestTabFlow and
 * restarts the watching effect when it changes.
 */
package tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.ui.compose.showIf
import app.ui.compose.noRippleClick
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun tabsBar(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    tabs: List<OfferTabInfo>,
    selectedId: Int,
    onTabClick: (OfferTabInfo) -> Unit,
    onAutoSelectTab: (Int) -> Unit,
    startPadding: Float = 0f,
    visible: Boolean = true,
    userScrolling: Boolean = false,
    /** Receives the measured height of the tabs bar. */
    onSelectedTabWidthChanged: (Dp) -> Unit = {},
) {
    // Scroll state of the tabs row itself; listState belongs to the content list.
    val tabsListState = rememberLazyListState()
    // Holds the row's measured height in pixels, not a tab index; it stays 0 until the first
    // layout pass writes it.
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val isScrolling by rememberUpdatedState(userScrolling)
    // Lets the collector compare against the latest selectedId without restarting the effect.
    val currentSelectedId by rememberUpdatedState(selectedId)
    // Keeps the selected tab visible in the row.
    LaunchedEffect(selectedId, tabs) {
        // Converts selectedId into a position in tabs; -1 means no tab carries that originalIndex,
        // and then the row is left where it is.
        val targetIndex = tabs.indexOfFirst { it.originalIndex == selectedId }
        if (targetIndex != -1) tabsListState.scrollToItem(targetIndex)
    }
    // Selects the tab whose section is nearest to the top of the content list.
    LaunchedEffect(listState, tabs, startPadding, selectedTabIndex.intValue) {
        // Only content items whose keys belong to a tab are considered; every other item in
        // listState is ignored when choosing.
        val visibleKeys = tabs.map { it.key }.toSet()
        // Empty layouts are dropped before debounce(10), so only a layout that stays unchanged for
        // 10 ms reaches NearestTabFlow. distinctUntilChanged stops repeats of the same index, and
        // the callback is skipped while the user is scrolling or when the index already equals the
        // latest selectedId.
        NearestTabFlow(
            TabsCollectFlow(snapshotFlow { listState.layoutInfo }).debounce(10),
            startPadding, selectedTabIndex, visibleKeys, tabs
        ).distinctUntilChanged().collectLatest { indexToSelect ->
            if (indexToSelect != currentSelectedId && !isScrolling) onAutoSelectTab(indexToSelect)
        }
    }
    showIf(visible) {
        LazyRow(
            modifier = modifier
                .fillMaxWidth()
                .background(ColorTokens.colorWhite)
                .padding(vertical = 4.dp)
                .onGloballyPositioned { layoutCoordinates ->
                    selectedTabIndex.intValue = layoutCoordinates.size.height
                    // Turns the pixel height into Dp with the current density, e.g. 120 px at
                    // density 3 gives 40 dp.
                    val selectedTabWidth = with(density) { selectedTabIndex.intValue.toDp() }
                    onSelectedTabWidthChanged(selectedTabWidth)
                },
            state = tabsListState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(tabs.size) { index ->
                val tab = tabs[index]
                // Highlighting compares originalIndex with selectedId, not the item's position in
                // tabs.
                val active = tab.originalIndex == selectedId
                Text(
                    text = tab.title,
                    modifier = Modifier.background(
                        if (active) ColorTokens.colorShadowMedium2 else ColorTokens.colorWhite,
                        RoundedCornerShape(20.dp)
                    ).noRippleClick { onTabClick(tab) }
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    color = if (active) ColorTokens.colorDisabled else ColorTokens.colorSuccess
                )
            }
        }
    }
}
