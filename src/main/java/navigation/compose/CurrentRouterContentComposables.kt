package navigation.compose

import androidx.compose.runtime.Composable
import x.j_2

object CurrentRouterContentComposables {
    /**
     * Renders the screen with no wrapping of its own; the j_2 receiver is not used.
     */
    val content: @Composable j_2.(Screen) -> Unit = { screen ->
        screen.Content()
    }
}
