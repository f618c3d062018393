package uicomponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The body of a screen that draws nothing of its own (its pages come from elsewhere): an empty area filling the screen. */
@Composable
fun DefaultContent() {
    Box(Modifier.fillMaxSize())
}
