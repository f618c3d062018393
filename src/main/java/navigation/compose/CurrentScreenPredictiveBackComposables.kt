package navigation.compose

import androidx.compose.runtime.Composable
import x.j_2

object CurrentScreenPredictiveBackComposables {
    /**
     * Draws the screen exactly like the router content; the j_2 receiver is ignored.
     */
    val content: @Composable j_2.(Screen) -> Unit = { screen ->
        screen.Content()
    }
}
