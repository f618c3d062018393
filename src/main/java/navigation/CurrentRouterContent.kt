package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.router.RouterState
import navigation.compose.bottomSheetScreen
import navigation.compose.renderIn

/**
 * Draws the router's top screen and, over it, its bottom sheet; back pops the sheet first, then the
 * screen stack (never below its root). The sheet configs are the caller's sheet styles.
 */
@Composable
fun currentRouterContent(
    router: RouterState,
    modifier: Modifier = Modifier,
    animated: Boolean = true,
    config: Any? = null,
    fallbackConfig: Any? = null,
) {
    Box(modifier) {
        renderIn(router, router.state.top)
    }
    router.bottomSheetScreen()
    BackHandler(enabled = router.hasStateToPop()) {
        router.popTopState()
    }
}
