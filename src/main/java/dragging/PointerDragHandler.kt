package dragging

/** Mouse side of a drag: positions are packed offsets; each answer says whether the event was taken. */
interface PointerDragHandler {
    fun onDrag(pointerPos: Long, buttons: PointerButtons, pointerId: Int): Boolean

    fun onMove(pointerPos: Long, buttons: PointerButtons): Boolean

    fun onHover(pointerPos: Long): Boolean

    fun onScroll(pointerPos: Long): Boolean

    fun onCancel()
}
