/*
 * Composable getters that resolve routers from the local router, and plain functions that look
 * routers and config up in Koin's global context. The activity router is the one at depth 0 and
 * the container router the one at depth 1. Both are found by walking parent routers up from the
 * local one.
 */
package routing.compose

import androidx.compose.runtime.Composable
import config.AppConfig
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import navigation.resultbuffer.ResultBuffer
import router.ActivityRouterKey
import app.navigation.router.RouterState
import routing.getLocalRouter
import routing.requireParentRouter
import navigation.compose.Screen
import zenvaza.Router
import app.navigation.tab.TabRouter
import app.navigation.tab.currentRouter

// Walks up the parent chain until the router at the given depth is reached.
@Composable
fun findRouterAtLevel(
    level: Int,
    current: RouterState = getLocalRouter(),
): RouterState {
    // Example: starting at depth 3 and asking for level 1, the walk recurses through depth 2 and
    // returns the depth 1 router.
    if (current.depth == level) {
        return current
    } else {
        return findRouterAtLevel(level, current.requireParentRouter())
    }
}

val activityRouter: RouterState
    @Composable
    get() = findRouterAtLevel(0, getLocalRouter())

val containerRouter: RouterState
    @Composable
    get() = findRouterAtLevel(1, getLocalRouter())

val localBottomSheetState: Router<Screen>
    @Composable
    get() = getLocalRouter().bottomSheetState

val localResultBuffer: ResultBuffer
    @Composable
    get() = getLocalRouter().callbacks

val localRouter: RouterState
    @Composable
    get() = getLocalRouter()

val localRouterState: Router<Screen>
    @Composable
    get() = getLocalRouter().state

val localTabRouter: TabRouter
    @Composable
    get() = currentRouter.current

fun requireActivityRouter(): RouterState {
    // Koin's get throws if no RouterState is registered under this qualifier.
    // getActivityRouterOrNull returns null in that case instead.
    return GlobalContext.get().get<RouterState>(named<ActivityRouterKey>())
}

fun getActivityRouterOrNull(): RouterState? {
    return GlobalContext.get().getOrNull<RouterState>(named<ActivityRouterKey>())
}

fun getTabRouter(): TabRouter {
    return GlobalContext.get().get<TabRouter>()
}

/**
 * Returns null when no AppConfig is registered.
 */
fun findRouterHolder(): AppConfig? {
    return GlobalContext.get().getOrNull<AppConfig>()
}
