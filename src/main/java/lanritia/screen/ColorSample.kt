package lanritia.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * A titled sample of a background colour: the title, then an 812 dp tall block of the colour; with
 * withDividers the block is framed by dividers. The composable its Kotlin callers name, drawn by
 * BackgroundWithTitle in BackgroundComposables.java.
 */
@Composable
fun ColorSample(title: String, color: Color, withDividers: Boolean = false) {
    BackgroundComposables.`BackgroundWithTitle$SampleProject`(title, color.value.toLong(), withDividers, currentComposer, 0, 0)
}
