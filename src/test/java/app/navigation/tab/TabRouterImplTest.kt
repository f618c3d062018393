/*
 * Builds a TabRouterImpl over three tabs: main, catalog and cart. Each tab is a TabScreen with its
 * own root screen. The router starts on tab 0 with an empty history list the test can read. The
 * tests check the order of back handling: first the current tab's own stack is popped, then the
 * tab history is walked, and back returns false once on tab 0 with nothing left.
 */
package app.navigation.tab

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.core.navigation.compose.tab.TabScreen

class TabRouterImplTest {

    /**
     * A screen with only a key and empty content, enough for stacks and key lookups.
     */
    private class TestScreen(override val key: String) : Screen {
        @Composable
        override fun Content() = Unit
    }

    /**
     * Each tab's root screen key is its name followed by "-root".
     */
    private val tabs = listOf("main", "catalog", "cart").map { TabScreen("root", it, TestScreen("$it-root")) }
    /**
     * The router writes the tab history into this list.
     */
    private val history = mutableStateListOf<Int>()
    /**
     * The router's stack starts with tab 0 alone, and the bottom sheet stack is empty.
     */
    private val router = TabRouterImpl(
        router = RouterState(
            state = SnapshotStateStack<Screen>(listOf(tabs[0]), 1),
            key = "root",
            parent = null,
            screenStateKeys = MutableOrderedSet.from(emptySet()),
            bottomSheetState = SnapshotStateStack<Screen>(emptyList(), 0),
            bottomSheetStateKeys = MutableOrderedSet.from(emptySet()),
        ),
        initialTab = 0,
        tabs = tabs,
        tabHistory = history,
    )

    @Test
    fun backWalksTheTabHistoryThenStopsAtTabZero() {
        router.selectTab(1)
        router.selectTab(2)
        router.selectTab(1)
        // A revisited tab moves to the end of the history instead of standing twice.
        assertEquals(listOf(2, 1), history.toList())
        // The previous screen is the tab that back would go to, here cart.
        assertEquals("cart", router.previousScreen?.tabKey)
        // Back moves from catalog to cart.
        assertTrue(router.handleBack())
        assertEquals(2, router.currentIndex)
        // Back then moves from cart to main, which leaves no previous screen.
        assertTrue(router.handleBack())
        assertEquals("main", router.currentScreen.tabKey)
        assertNull(router.previousScreen)
        // On tab 0 with an empty history, back returns false.
        assertFalse(router.handleBack())
        // An index outside the tabs leaves the current tab.
        router.selectTab(7)
        assertEquals(0, router.currentIndex)
    }

    @Test
    fun backPopsTheTabsOwnStackBeforeSwitchingAndReselectResets() {
        // Both pushes go onto the catalog tab's own stack.
        router.pushScreen(TestScreen("details"), tabIndex = 1)
        router.pushScreen(TestScreen("more"), tabIndex = 1)
        // The first back pops "more" and stays on tab 1.
        assertTrue(router.handleBack())
        assertEquals(1, router.currentIndex)
        assertEquals("details", router.currentScreen.state.top.key)
        // Reselecting the current tab goes back to its root screen.
        router.selectTab(1, canReselect = true)
        // Only the catalog root is left on its stack.
        assertEquals(listOf("catalog-root"), router.currentScreen.state.items.map { it.key })
        // With the stack at its root, back leaves tab 1 for tab 0.
        assertTrue(router.handleBack())
        assertEquals(0, router.currentIndex)
    }
}
