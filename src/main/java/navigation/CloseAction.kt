package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** What a close button does by default: goes back in the current tab (handleBack: a sheet, then a screen). */
@Composable
fun rememberCloseAction(): () -> Unit {
    val router = currentRouter()
    return remember(router) { { router.handleBack() } }
}
