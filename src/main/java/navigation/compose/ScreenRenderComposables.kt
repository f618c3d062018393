/*
 * Composable lambda that draws a Screen by calling its Content directly.
 */
package navigation.compose

import androidx.compose.runtime.Composable

object ScreenRenderComposables {
    val content: @Composable (Screen) -> Unit = { screen ->
        screen.Content()
    }
}
