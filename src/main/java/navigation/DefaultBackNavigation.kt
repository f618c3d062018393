package navigation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable

/**
 * The back action used when a screen gives none of its own: it hands the press to the activity's
 * back dispatcher, so the current router (or the activity) handles it as a system back press.
 */
@Composable
fun defaultBackNavigation(): () -> Unit {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    return { dispatcher?.onBackPressed() }
}
