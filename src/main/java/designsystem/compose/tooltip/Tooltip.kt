package designsystem.compose.tooltip

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import designsystem.compose.text.textStyleOf
import designsystem.compose.theme.TooltipBackgroundColor
import designsystem.compose.theme.TooltipTextColor
import designsystem.compose.theme.getTextTertiary
import designsystem.compose.tooltip.positioning.TooltipAnchor
import designsystem.compose.tooltip.positioning.TooltipPopupPositionProvider
import designsystem.compose.tooltip.positioning.TooltipPositionInfo
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Shows [tooltipContent] in a popup with an arrow next to the [requesterView] while [visible] is `true`.
 * When [autoDismiss] is set, [onDismissRequest] is invoked two seconds after the Tooltip became visible.
 *
 * @param color color of the Tooltip's container and arrow.
 * @param requesterView composable the Tooltip belongs to; it has to apply the modifier it receives.
 * @param tooltipContent composable to be displayed as content inside the Tooltip popup.
 * @param onDismissRequest invoked when the popup requests to be dismissed or the auto-dismiss delay has passed.
 * @param modifier modifier passed on to [requesterView].
 * @param properties [PopupProperties] for further customization of the popup's behavior.
 * @param visible when set to `true`, the popup with the [tooltipContent] is shown.
 * @param horizontalPadding padding applied to the horizontal axis of the Tooltip content.
 * @param anchor side of the Tooltip; when `null` it is chosen from the free space above and below the requester.
 * @param xOffset fraction of the requester's width at which the Tooltip points.
 */
@Composable
fun Tooltip(
    color: Color,
    requesterView: @Composable Modifier.() -> Unit,
    tooltipContent: @Composable () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: PopupProperties = PopupProperties(
        dismissOnBackPress = false,
    ),
    visible: Boolean = false,
    autoDismiss: Boolean = true,
    horizontalPadding: Dp = 16.dp,
    anchor: TooltipAnchor? = null,
    arrowWidth: Dp = 0.dp,
    arrowHeight: Dp = 0.dp,
    xOffset: Float = 0.5f,
    spacing: Dp = 0.dp,
) {
    // Position info is replaced on every global layout pass of the requester, so the popup follows
    // it when it moves; until the first pass the default TooltipPositionInfo is used.
    var info by remember { mutableStateOf(TooltipPositionInfo()) }
    val spacingPx = with(LocalDensity.current) { spacing.roundToPx() }
    val view = LocalView.current.rootView

    // Keyed on visible, so hiding the Tooltip cancels a pending auto-dismiss and showing it again
    // restarts the two-second delay.
    LaunchedEffect(key1 = visible) {
        if (visible && autoDismiss) {
            delay(2000)
            onDismissRequest()
        }
    }

    if (visible) {
        TooltipPopup(
            info = info,
            properties = properties,
            color = color,
            horizontalPadding = horizontalPadding,
            onDismissRequest = onDismissRequest,
            arrowWidth = arrowWidth,
            arrowHeight = arrowHeight,
            content = {
                tooltipContent()
            },
        )
    }
    requesterView(
        modifier.onGloballyPositioned {
            // The root view is used for the visible display frame, so the requester's window
            // bounds and the frame share one coordinate space.
            info = calculatePositionInfo(view, it, anchor, xOffset, spacingPx)
        }
    )
}

/**
 * Computes where the Tooltip points to from the requester's bounds inside the visible window frame.
 */
private fun calculatePositionInfo(
    view: View,
    coordinates: LayoutCoordinates?,
    anchor: TooltipAnchor?,
    xOffset: Float,
    spacingPx: Int,
): TooltipPositionInfo {
    if (coordinates == null) return TooltipPositionInfo()
    val visibleFrame = Rect()
    view.getWindowVisibleDisplayFrame(visibleFrame)
    val bounds = coordinates.boundsInWindow()
    // Distances measured from the top of the visible frame, so a status bar or inset above the
    // frame is not counted as free space.
    val spaceAbove = bounds.top - visibleFrame.top
    val spaceBelow = visibleFrame.bottom - bounds.bottom
    // With xOffset 0.5 and bounds from 100 to 300, anchorX is 200, the requester's horizontal
    // middle.
    val anchorX = bounds.left + bounds.width * xOffset
    // The popup is aligned to the frame's center, so the horizontal offset is the anchor's
    // distance from that center; for a frame 1080 wide and anchorX 200 it is 200 - 540 = -340.
    val shiftFromCenter = anchorX - visibleFrame.centerX()
    val resolvedAnchor = anchor
        ?: if (spaceAbove < spaceBelow) TooltipAnchor.BottomCenter else TooltipAnchor.TopCenter
    return TooltipPositionInfo(
        IntOffset(shiftFromCenter.toInt(), 0),
        resolvedAnchor,
        anchorX,
        // The spacing widens the requester's bounds, so the popup keeps that gap from it.
        bounds.top.toInt() - spacingPx,
        bounds.bottom.toInt() + spacingPx,
    )
}

/**
 * Tooltip's content with an arrow drawn behind it, on the top edge for [TooltipAnchor.BottomCenter]
 * and on the bottom edge otherwise, at the horizontal position [arrowPosition].
 */
@Composable
private fun TooltipLayoutWithArrow(
    modifier: Modifier = Modifier,
    anchor: TooltipAnchor? = TooltipAnchor.BottomCenter,
    arrowWidth: Dp,
    arrowPosition: Float,
    color: Color,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val arrowWidthPx = with(density) { arrowWidth.toPx() }
    Box(
        modifier = modifier
            .drawBehind {
                // A position of zero or less draws no arrow; this also covers the state before the
                // position provider has reported a value.
                if (arrowPosition <= 0f) return@drawBehind
                val isBottomAnchor = anchor == TooltipAnchor.BottomCenter
                val path = Path()
                if (isBottomAnchor) {
                    // For BottomCenter the triangle sits on the content's top edge and points
                    // upward into negative y, outside the Box bounds.
                    val start = Offset(arrowPosition, 0f)
                    path.apply {
                        moveTo(start.x, start.y)
                        lineTo(start.x - arrowWidthPx, start.y)
                        lineTo(start.x, start.y - arrowWidthPx)
                        lineTo(start.x + arrowWidthPx, start.y)
                        lineTo(start.x, start.y)
                    }
                } else {
                    // Otherwise the triangle starts on the bottom edge and points downward past
                    // size.height.
                    val start = Offset(arrowPosition, size.height)
                    path.apply {
                        moveTo(start.x, start.y)
                        lineTo(start.x + arrowWidthPx, start.y)
                        lineTo(start.x, start.y + arrowWidthPx)
                        lineTo(start.x - arrowWidthPx, start.y)
                        lineTo(start.x, start.y)
                    }
                }
                drawPath(path, color)
                path.close()
            },
        contentAlignment = Alignment.TopStart,
        content = { content() }
    )
}

/**
 * Shows the Tooltip's content with a colored background in a popup placed by [TooltipPopupPositionProvider].
 */
@Composable
private fun TooltipPopup(
    info: TooltipPositionInfo,
    properties: PopupProperties = PopupProperties(
        dismissOnBackPress = false,
    ),
    shape: Shape = RoundedCornerShape(6.dp),
    color: Color = TooltipBackgroundColor,
    arrowSize: Dp = 7.dp,
    horizontalPadding: Dp = 16.dp,
    onDismissRequest: (() -> Unit)? = null,
    arrowWidth: Dp = 0.dp,
    arrowHeight: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    val alignment = when (info.anchor) {
        TooltipAnchor.TopCenter -> Alignment.TopCenter
        TooltipAnchor.BottomCenter -> Alignment.BottomCenter
    }
    val offset = info.offset.copy(x = info.offset.x)
    val density = LocalDensity.current
    val horizontalPaddingPx = with(density) { horizontalPadding.toPx() }
    val arrowHeightPx = with(density) { arrowHeight.toPx() }
    // Starts at the requester's anchor x and is then overwritten by the position provider's
    // callback, which triggers a redraw of the arrow.
    var adjustArrowXValue by remember { mutableFloatStateOf(info.anchorX) }
    val arrowWidthPx = with(density) { arrowWidth.toPx() }.roundToInt()

    // Recreated whenever the position info or layout inputs change, so a new provider is created
    // after each requester move that changes info.
    val positionProvider = remember(alignment, offset, horizontalPaddingPx, arrowHeightPx, info) {
        TooltipPopupPositionProvider(
            alignment,
            offset,
            arrowWidthPx,
            info.anchorX,
            horizontalPaddingPx,
            info.width,
            info.height,
        ) { adjustArrowXValue = it + arrowHeightPx }
    }

    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = properties,
        content = {
            TooltipLayoutWithArrow(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .background(color, shape),
                anchor = info.anchor,
                arrowWidth = arrowSize,
                arrowPosition = adjustArrowXValue,
                color = color,
            ) {
                content()
            }
        },
    )
}

/**
 * Text styled for use as tooltipContent, always drawn in TooltipTextColor; style defaults to the
 * tertiary text style.
 */
@Composable
fun TooltipText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = textStyleOf(getTextTertiary()),
) {
    Text(
        text = text,
        modifier = modifier,
        color = TooltipTextColor,
        style = style,
    )
}
