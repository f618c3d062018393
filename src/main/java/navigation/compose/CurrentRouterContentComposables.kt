package navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope

object CurrentRouterContentComposables {
    /**
     * Renders the screen with no wrapping of its own; the AnimatedContentScope receiver is not used.
     */
    val content: @Composable AnimatedContentScope.(Screen) -> Unit = { screen ->
        screen.Content()
    }
}
