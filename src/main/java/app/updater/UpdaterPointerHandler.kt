package app.updater

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Stateless, so one shared instance serves every sheet.
 */
internal object UpdaterPointerHandler : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Every drag change is consumed, so no drag reaches the sheet.
        detectDragGestures { change, _ ->
            change.consume()
        }
    }
}
