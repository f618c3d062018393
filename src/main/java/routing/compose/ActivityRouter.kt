package routing.compose

import app.navigation.router.RouterState

/** The activity's root router (depth 0), as registered in Koin under named<ActivityRouterKey>(). */
fun findActivityRouter(): RouterState = requireActivityRouter()

/** The same activity router, under the name the screens call. */
fun getActivityRouter(): RouterState = requireActivityRouter()
