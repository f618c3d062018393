package designsystem.compose.tooltip.positioning

import androidx.compose.ui.unit.IntOffset

/**
 * Where a tooltip points: offset holds the target's shift from the window centre, anchorX the
 * target's x in the window; width and height carry the requester's top and bottom edges in the window.
 */
data class TooltipPositionInfo(
    val offset: IntOffset = IntOffset.Zero,
    val anchor: TooltipAnchor = TooltipAnchor.TopCenter,
    val anchorX: Float = 0f,
    val width: Int = 0,
    val height: Int = 0,
)
