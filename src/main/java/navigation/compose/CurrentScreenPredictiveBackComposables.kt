package navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope

object CurrentScreenPredictiveBackComposables {
    /**
     * Draws the screen exactly like the router content; the AnimatedContentScope receiver is ignored.
     */
    val content: @Composable AnimatedContentScope.(Screen) -> Unit = { screen ->
        screen.Content()
    }
}
