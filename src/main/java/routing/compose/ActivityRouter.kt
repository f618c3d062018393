package routing.compose

import app.navigation.router.RouterState

/** The activity's root router (depth 0), as registered in Koin under named<ActivityRouterKey>(). */
fun findActivityRouter(): RouterState = requireActivityRouter()
