/*
 * Keeps one shared composable lambda that renders a RouterState's content through
 * currentRouterContent.
 */
package app.navigation.tab

import androidx.compose.runtime.Composable
import app.navigation.router.RouterState
import navigation.currentRouterContent

internal object TabScreenSingletons {
    /** Renders the router's current screen. */
    val tabScreenContent = @Composable { router: RouterState ->
        currentRouterContent(router = router)
    }
}
