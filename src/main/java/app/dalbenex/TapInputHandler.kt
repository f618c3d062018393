/*
 * Pointer-input handler for Compose that waits for tap gestures and reports each tap to the
 * callback as a PhoneClick login event.
 */
package app.dalbenex

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.geometry.Offset
import app.auth.LoginEvent

internal class TapInputHandler(private val callback: (LoginEvent) -> Unit) :
    suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = { offset -> onTap(callback, offset) }
        )
    }

    /**
     * The tap offset is unused, so every tap yields the same event.
     */
    private fun onTap(function: (LoginEvent) -> Unit, offset: Offset) {
        function(LoginEvent.PhoneClick)
    }
}
