/*
 * Hides the soft keyboard when run, or does nothing if the controller is null.
 */
package app.dalbenex

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboardJob(
    private val keyboard: SoftwareKeyboardController?
) {
    fun run() {
        keyboard?.hide()
    }
}
