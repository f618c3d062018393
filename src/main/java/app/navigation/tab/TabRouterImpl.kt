/*
 * Handles tab switching and back navigation on top of a RouterState whose stack holds one
 * TabScreen at a time. Selecting a tab replaces that stack with the tab's screen, and each tab
 * keeps its own inner stack in its state. tabHistory lists visited tab indices, most recent last.
 * Back first pops inside the current tab, then walks this history toward tab 0.
 */
package app.navigation.tab

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.navigation.router.RouterState
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.navigation.compose.tab.TabScreen

internal class TabRouterImpl(
    internal val router: RouterState,
    private val initialTab: Int,
    private val tabs: List<TabScreen>,
    private val tabHistory: SnapshotStateList<Int>,
) : TabRouter {

    /**
     * Changes only in selectTab, after the index passes the bounds check.
     */
    public override var currentIndex: Int = initialTab
        private set

    public override val screenKeys: Set<String>
        get() = router.getScreenStateKeysSet()

    /**
     * The cast requires every screen placed on the router stack to be a TabScreen.
     */
    val currentScreen: TabScreen
        get() = router.state.top as TabScreen

    private fun navigateToScreen(screen: TabScreen) {
        router.state.replaceAll(screen)
    }

    val previousScreen: TabScreen?
        get() {
            val noHistory = currentIndex == 0 && isAtRoot()
            var previous: TabScreen? = null
            if (!noHistory) {
                // The second-to-last entry is the tab that back would return to: history [2, 1]
                // gives tab 2, while history [3] asks for index -1 and falls back to tab 0.
                val newIndex = tabHistory.getOrNull(tabHistory.size - 2) ?: 0
                previous = tabs[newIndex]
            }
            return previous
        }

    // Tab 0 is the implicit root of the history.
    fun isAtRoot(): Boolean {
        return tabHistory.isEmpty() || (tabHistory.size == 1 && tabHistory.firstOrNull() == 0)
    }

    public override fun handleBack(): Boolean {
        if (currentScreen.popScreen()) {
            return true
        }
        // Nothing is left to undo, so returning false lets the caller handle back itself.
        if (currentIndex == 0 && isAtRoot()) {
            return false
        }
        // Example: history [2, 1] on tab 1 becomes [2] and selects tab 2; history [2] becomes
        // empty and selects tab 0.
        tabHistory.removeLast()
        val targetTab = tabHistory.lastOrNull() ?: 0
        selectTabWithHistory(index = targetTab, canReselect = false, addToHistory = false)
        return true
    }

    public override fun replaceScreen(screen: Screen, tabIndex: Int) {
        selectTabWithHistory(index = tabIndex, canReselect = false, addToHistory = true)
        currentScreen.state.replaceTop(screen)
    }

    public override fun pushScreen(screen: Screen, tabIndex: Int) {
        selectTabWithHistory(index = tabIndex, canReselect = false, addToHistory = true)
        currentScreen.state.push(screen)
    }

    /** The container's sheet stack, which LanmenixTabRouter draws over the tabs. */
    public override fun pushBottomSheet(screen: Screen) {
        router.bottomSheetState.push(screen)
    }

    public override fun selectTabWithHistory(
        index: Int,
        canReselect: Boolean,
        addToHistory: Boolean,
    ) {
        val isDifferentTab = index != currentIndex
        if (isDifferentTab) {
            selectTab(index)
        }
        val screen = currentScreen
        if (addToHistory && isDifferentTab) {
            // Removing first moves a revisited tab to the end: history [1, 2] with tab 1 selected
            // becomes [2, 1].
            tabHistory.remove(index)
            tabHistory.add(index)
        }
        // Resets the now-current tab to its root screen, even when the tab did not change.
        if (canReselect) {
            screen.state.replaceAll(screen.rootScreen)
        }
    }

    private fun selectTab(index: Int) {
        if (index !in tabs.indices) {
            return
        }
        currentIndex = index
        navigateToScreen(tabs[index])
    }

    public override fun restoreScreenState(
        screenStateKey: String,
    ) {
        router.removeScreenStateKey(screenStateKey)
    }

    public override fun setRootScreen(screen: Screen, tabIndex: Int) {
        selectTabWithHistory(index = tabIndex, canReselect = false, addToHistory = true)
        currentScreen.state.replaceAll(screen)
    }
}
