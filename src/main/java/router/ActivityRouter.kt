package router

import app.navigation.router.RouterState
import routing.compose.requireActivityRouter

/** The activity's root router, for code that runs outside composition (effects, navigators). */
val activityRouter: RouterState
    get() = requireActivityRouter()

/** Closes the screen on top of the router, as finish() closes an activity. */
fun RouterState.finish() {
    popTopState()
}
