/*
 * Holds a composable lambda that renders a sheet by calling the given screen's Content.
 */
package order.evaluate

import androidx.compose.runtime.Composable
import navigation.compose.Screen

object OrderEvaluateComposables {

    val bottomSheetContent: @Composable (Screen) -> Unit = { screen ->
        screen.Content()
    }
}
