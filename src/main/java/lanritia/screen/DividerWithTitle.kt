package lanritia.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.Dp

/**
 * A title and, below it, a full-width divider of the given thickness: the composable its Kotlin
 * callers name, drawn by DividerScreenKt.java. A thickness of 0 dp shows the title alone.
 */
@Composable
fun DividerWithTitle(title: String, thickness: Dp) {
    DividerScreenKt.DividerWithTitle(title, thickness.value, currentComposer, 0)
}
