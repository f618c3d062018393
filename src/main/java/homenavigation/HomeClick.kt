package homenavigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import bottombar.BottomBarTab
import navigation.currentRouter

/** The home button of a tab's top bar: it selects the home (MAIN) tab of the tab router it is drawn in. */
@Composable
fun rememberHomeClick(): () -> Unit {
    val router = currentRouter()
    return remember(router) { { router.selectTab(BottomBarTab.MAIN.ordinal) } }
}
