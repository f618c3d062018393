package navigation

import app.navigation4.Navigator

/** The root screen's router (the app's root navigation scope), under the name the checkout's collectors import. */
fun getRootRouter(): Navigator = app.navigation8.getRootRouter()
