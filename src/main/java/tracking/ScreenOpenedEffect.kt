package tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Runs [onOpened] once when the screen enters the composition (the screen-shown analytics hook). */
@Composable
fun ScreenOpenedEffect(onOpened: () -> Unit) {
    LaunchedEffect(Unit) { onOpened() }
}
