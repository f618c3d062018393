/*
 * Reads the first event of each gesture and routes it. Scroll and hover go to the
 * PointerDragHandler, a fresh mouse press starts a handler-driven drag, and a fresh touch press
 * goes to the DragListener, which moves only after a long press. Positions are passed on as packed
 * Offsets.
 */
package dragging

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.positionChange
import textfield.DragListener

/** The gesture loop behind a drag modifier: a mouse drags at once, a touch after a long press. */
object CellFilter {
    @JvmStatic
    suspend fun detectDrag(scope: PointerInputScope, handler: PointerDragHandler, listener: DragListener) {
        scope.awaitEachGesture {
            val event = awaitPointerEvent()
            val change = event.changes.first()
            when {
                event.type == PointerEventType.Scroll -> if (handler.onScroll(Offset.pack(change.position))) change.consume()
                event.type == PointerEventType.Move && !change.pressed -> handler.onHover(Offset.pack(change.position))
                // Events that are neither scroll, hover nor a fresh press end this gesture's turn
                // without action.
                !change.changedToDown() -> Unit
                change.type == PointerType.Mouse -> mouseDrag(change, handler)
                else -> touchDrag(change, listener)
            }
        }
    }

    private suspend fun AwaitPointerEventScope.mouseDrag(down: PointerInputChange, handler: PointerDragHandler) {
        // If the handler declines the press, nothing is consumed and the drag ends. Otherwise
        // moves follow until the same pointer lifts or disappears.
        if (!handler.onDrag(Offset.pack(down.position), PointerButtons.none(), down.id.value.toInt())) return
        down.consume()
        while (true) {
            val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: return
            if (!change.pressed) return
            if (handler.onMove(Offset.pack(change.position), PointerButtons.none())) change.consume()
        }
    }

    private suspend fun AwaitPointerEventScope.touchDrag(down: PointerInputChange, listener: DragListener) {
        listener.onDown(Offset.pack(down.position))
        // A lift or cancel before the long-press timeout ends the touch with onEnd and no onStart.
        val longPress = awaitLongPressOrCancellation(down.id) ?: return listener.onEnd()
        listener.onStart(Offset.pack(longPress.position), PointerButtons.none())
        val finished = drag(longPress.id) {
            // Each move passes the change since the last event, not the absolute position.
            listener.onMove(Offset.pack(it.positionChange()))
            it.consume()
        }
        // drag returns false when the pointer's stream is cancelled rather than lifted.
        if (finished) listener.onStop() else listener.onCancel()
    }
}
