package app.state2

import app.navigation.tab.TabRouter
import navigation.compose.Screen

/** Opens the screen afresh on the current tab: the state stored under its key is released first. */
fun TabRouter.releaseScreenFromStore(screen: Screen) {
    restoreScreenState(screen.key)
    push(screen)
}
