package dragging

import androidx.compose.ui.layout.LayoutCoordinates

/**
 * What a drag gesture moves: the selection registrar of selectable text. Positions are packed offsets
 * (see [Offset]); each drag belongs to one selectable id.
 */
interface DragController {
    /** The ids whose drag (selection) is under way. */
    val activeIds: Set<Long>

    fun startDrag(coordinates: LayoutCoordinates, position: Long, buttons: PointerButtons, isInTouchMode: Boolean)

    /** Moves the drag to [position] from [previousPosition]; true when the move was taken. */
    fun drag(
        coordinates: LayoutCoordinates,
        position: Long,
        previousPosition: Long,
        isStartHandle: Boolean,
        buttons: PointerButtons,
        isInTouchMode: Boolean,
    ): Boolean

    fun cancel()
}
