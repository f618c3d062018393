package routing

import app.navigation.router.RouterState

/** The activity's router, or null while the activity has registered none yet (callers wait for it). */
fun requireActivityRouter(): RouterState? = routing.compose.getActivityRouterOrNull()
