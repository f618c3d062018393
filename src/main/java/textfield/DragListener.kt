package textfield

import dragging.PointerButtons

/** Touch side of a drag: long press starts it, moves arrive as packed deltas. */
interface DragListener {
    fun onDown(position: Long)

    fun onStart(position: Long, pointerButtons: PointerButtons)

    fun onMove(delta: Long)

    fun onStop()

    fun onEnd()

    fun onCancel()
}
