/*
 * Checks that the web launcher pushes web-view screens through the tab router: onto the router's
 * current tab for a plain link, or onto the given tab with the given title for a section; a fake
 * router records each push.
 */
package webviewlauncher

import app.navigation.tab.TabRouter
import app.router.DeepLink
import navigation.compose.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs

class WebLauncherImplTest {

    /**
     * Each (screen, tab index) pair pushed, in call order; the list is compared whole, so an extra
     * or reordered push fails the test.
     */
    private val pushed = mutableListOf<Pair<Screen, Int>>()
    private val tabs = object : TabRouter {
        // The value 2 differs from the 0 passed to openSection, so the result shows which tab each
        // call used.
        override val currentIndex = 2
        override val screenKeys = emptySet<String>()
        override fun handleBack() = false
        override fun replaceScreen(screen: Screen, tabIndex: Int) = Unit
        override fun pushScreen(screen: Screen, tabIndex: Int) { pushed += screen to tabIndex }
        override fun setRootScreen(screen: Screen, tabIndex: Int) = Unit
        override fun selectTabWithHistory(index: Int, canReselect: Boolean, addToHistory: Boolean) = Unit
        override fun restoreScreenState(screenStateKey: String) = Unit
    }

    @Test
    fun opensPagesOnTheCurrentOrTheGivenTab() {
        val launcher = WebLauncherImpl()
        launcher.open(tabs, "https://www.shop.example/a")
        launcher.openSection(tabs, DeepLink("https://www.shop.example/b"), 0, "B")
        // open gives an empty title and tab 2 from currentIndex; openSection keeps "B" and tab 0.
        assertEquals(
            listOf(
                WebViewScreen("https://www.shop.example/a", WebViewURLs.LINK, "") to 2,
                WebViewScreen("https://www.shop.example/b", WebViewURLs.LINK, "B") to 0,
            ),
            pushed
        )
    }
}
