package app.navigation.tab

import androidx.compose.runtime.compositionLocalOf
import navigation.compose.Screen

internal val currentRouter = compositionLocalOf<TabRouter> { uninitializedRouter() }

private fun uninitializedRouter(): TabRouter = error("TabRouter is not initialized")

/**
 * Switches the tabs of a tab container and keeps a history of the visited tabs for back.
 * The tab index defaults to the current tab.
 */
interface TabRouter {
    val currentIndex: Int
    val screenKeys: Set<String>

    /** True when back was handled by the current tab or by going to the previous tab. */
    fun handleBack(): Boolean

    fun replaceScreen(screen: Screen, tabIndex: Int = currentIndex)

    fun pushScreen(screen: Screen, tabIndex: Int = currentIndex)

    fun setRootScreen(screen: Screen, tabIndex: Int = currentIndex)

    fun selectTabWithHistory(index: Int, canReselect: Boolean, addToHistory: Boolean)

    fun restoreScreenState(screenStateKey: String)

    fun push(screen: Screen) = pushScreen(screen, currentIndex)

    /** Opens screen as a bottom sheet over the tabs; a router without a sheet stack shows it as a screen. */
    fun pushBottomSheet(screen: Screen) = push(screen)

    fun openScreen(screen: Screen) = pushScreen(screen, currentIndex)

    fun selectTab(index: Int, canReselect: Boolean = false) =
        selectTabWithHistory(index, canReselect, addToHistory = true)

    fun navigateBack(): Boolean = handleBack()

    fun pop(): Boolean = handleBack()
}
