package app.navigation.tab

import androidx.compose.runtime.Composable
import app.navigation.router.RouterState
import navigation.compose.currentRouterContent
import navigation.content.OfferDao

internal object TabScreenSingletons {
    /**
     * Renders the router's current screen, using OfferDao both as the content and as the fallback
     * when nothing else matches.
     */
    val tabScreenContent = @Composable { router: RouterState ->
        currentRouterContent(router = router, content = OfferDao, fallbackContent = OfferDao)
    }
}
