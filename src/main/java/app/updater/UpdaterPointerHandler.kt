/*
 * Drag handler for pointerInput that marks every drag change consumed, so the enclosing sheet does
 * not act on it.
 */
package app.updater

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal object UpdaterPointerHandler : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures { change, _ ->
            change.consume()
        }
    }
}
