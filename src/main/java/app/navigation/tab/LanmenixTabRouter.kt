/*
 * Sets up tab navigation in Compose: it keeps the tab list and a history of visited tab indices
 * across recreation, opens a single-screen router on the initial tab, and builds one TabRouterImpl
 * per router over that shared state. The header gets the tab router only as an argument, while the
 * content and the router's bottom sheets also receive it through currentRouter.
 */
package app.navigation.tab

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import router.SingleScreenRouterProvider
import navigation.compose.bottomSheetScreen
import ru.sylalio.lanmenix.core.navigation.compose.tab.TabScreen

@Composable
internal fun LanmenixTabRouter(
    initialTab: Int,
    initialTabs: List<TabScreen>,
    routerKey: String? = null,
    header: (@Composable (TabRouterImpl) -> Unit)? = null,
    content: @Composable (TabRouterImpl) -> Unit,
) {
    if (initialTabs.isEmpty()) {
        throw IllegalArgumentException("LanmenixTabRouter tabs must no be empty")
    }
    // Keyed on initialTabs, so passing a different list starts a fresh tab list, while the history
    // below has no key and survives such a change.
    val tabs = rememberSaveable(initialTabs, saver = snapshotListSaver()) { mutableStateListOf(*initialTabs.toTypedArray()) }
    val tabHistory = rememberSaveable(saver = snapshotListSaver()) {
        mutableStateListOf<Int>().apply {
            // Tab 0 is left out because an empty history already stands for the root tab.
            if (initialTab > 0) {
                add(initialTab)
            }
        }
    }
    // initialTab must be a valid index into tabs, or this lookup throws.
    val initialScreen = remember(initialTab) { tabs[initialTab] }

    SingleScreenRouterProvider(initialScreen, routerKey) { router ->
        val tabRouter = remember(router) {
            TabRouterImpl(
                router = router,
                initialTab = initialTab,
                tabs = tabs,
                tabHistory = tabHistory,
            )
        }
        header?.invoke(tabRouter)
        CompositionLocalProvider(currentRouter provides tabRouter) {
            content(tabRouter)
            router.bottomSheetScreen()
        }
    }
}

/** Saves a snapshot list as a plain list (of Parcelable tabs or tab indices), which a Bundle holds. */
private fun <T : Any> snapshotListSaver() = listSaver<SnapshotStateList<T>, T>(
    save = { it.toList() },
    restore = { it.toMutableStateList() },
)
