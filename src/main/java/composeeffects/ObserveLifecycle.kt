package composeeffects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState

/**
 * Ties the screen's leaving to its callback: [popToCatalogue] runs once when the screen leaves the composition (the
 * user went back to the catalogue). [onOpenCatalogue] is not called from here: the screen's content opens the
 * catalogue itself (its empty state).
 */
@Composable
fun ObserveLifecycle(popToCatalogue: () -> Unit, onOpenCatalogue: () -> Unit) {
    val onPop = rememberUpdatedState(popToCatalogue)
    DisposableEffect(Unit) {
        onDispose { onPop.value() }
    }
}
