package navigation

import androidx.compose.runtime.Composable
import app.navigation.router.RouterState
import routing.compose.containerRouter

/** The main container's router, which the screens drawn in its tabs share models through. */
@Composable
fun currentNavigator(): RouterState = containerRouter
