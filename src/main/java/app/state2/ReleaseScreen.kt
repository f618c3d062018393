package app.state2

import app.navigation.router.RouterState
import navigation.compose.Screen

/** Takes every screen with the given screen's key off this router's stack (the rest keep their order). */
fun RouterState.releaseScreen(screen: Screen) {
    state.config { stack -> stack.filterNot { it.key == screen.key } }
}
