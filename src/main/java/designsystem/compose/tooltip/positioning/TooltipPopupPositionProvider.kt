package designsystem.compose.tooltip.positioning

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Places the tooltip popup above the requester (alignment TopCenter) or below it, centred on the
 * target x (window centre + offset.x) and kept inside the window. The arrow's x inside the padded
 * content is reported through onArrowPosition, kept at least arrowWidth from the content's edges.
 */
class TooltipPopupPositionProvider(
    private val alignment: Alignment,
    private val offset: IntOffset,
    private val arrowWidth: Int,
    private val anchorX: Float,
    private val horizontalPadding: Float,
    private val requesterTop: Int,
    private val requesterBottom: Int,
    private val onArrowPosition: (Float) -> Unit,
) : androidx.compose.ui.window.PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val targetX = windowSize.width / 2 + offset.x
        val maxX = (windowSize.width - popupContentSize.width).coerceAtLeast(0)
        val x = (targetX - popupContentSize.width / 2).coerceIn(0, maxX)
        val y = if (alignment == Alignment.TopCenter) {
            requesterTop - popupContentSize.height
        } else {
            requesterBottom
        }
        val contentWidth = popupContentSize.width - 2 * horizontalPadding
        val arrowX = (anchorX - x - horizontalPadding)
            .coerceAtMost(contentWidth - arrowWidth)
            .coerceAtLeast(arrowWidth.toFloat())
        onArrowPosition(arrowX)
        return IntOffset(x, y.coerceAtLeast(0) + offset.y)
    }

}
