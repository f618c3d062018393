package progress

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The app-wide blocking loader: shown while a screen waits, hidden when it is ready. */
class ProgressController {
    private val shown = MutableStateFlow(false)
    val isShown: StateFlow<Boolean> = shown.asStateFlow()

    /** [animated] is false where the loader goes at once, as on the splash. */
    fun hideLoader(animated: Boolean) {
        shown.value = false
    }
}
