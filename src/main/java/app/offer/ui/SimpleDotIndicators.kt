/*
 * Draws a centred row of page dots for a pager, with a primary-coloured marker laid over it to
 * show the current position. The pager's page, offset fraction and scroll flag are read through
 * derived states. The marker's x offset follows page plus fraction, multiplied by the dot step. It
 * snaps while the user scrolls and springs into place once scrolling stops, and its width
 * stretches with the drag fraction. The small private helpers only read these states, so each read
 * happens where the helper is called.
 */
package app.offer.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import kotlin.math.abs
import kotlin.math.min

@Composable
fun dotIndicators(
    pageCount: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    // Used as each dot's size, and as the marker's height and its minimum width.
    val dotCount = 6.dp
    val dotSpacing = 16.dp
    // Each derivedStateOf is remembered once and re-evaluates when the pager's snapshot state
    // changes. The animation targets below therefore change only when the page, the fraction or
    // the scroll flag changes.
    val pageIndex = remember { derivedStateOf { getPageCount(pagerState) } }
    val pageOffset = remember { derivedStateOf { getPageOffset(pagerState) } }
    val showSelected = remember { derivedStateOf { isScrolling(pagerState) } }
    // Distance in pixels between the starts of two neighbouring dots
    val dotStep = with(LocalDensity.current) { (dotCount + dotSpacing).toPx() }
    // Worked example: at density 2, dotStep is (6 + 16) * 2 = 44px, so page 2 with fraction 0.25
    // gives a target of 2.25 * 44 = 99px. While scrolling, snap() makes the marker track the pager
    // exactly. Afterwards a spring with damping ratio 1 settles it without overshoot.
    val selectedOffset = animateFloatAsState(
        targetValue = (getAnimatedIndex(pageIndex) + getAnimatedOffset(pageOffset)) * dotStep,
        animationSpec = if (isSelectedVisible(showSelected)) snap() else spring(dampingRatio = 1f, stiffness = 400f)
    )
    // The width is 6dp at rest and grows with the absolute fraction, capped at 12dp, while
    // scrolling: a fraction of 0.5 gives 6 * 0.5 + 6 = 9dp. The damping ratio of 0.2 makes the
    // width bounce on each change, including the drop back to 6dp when scrolling stops.
    val selectedScale = animateDpAsState(
        targetValue = dotCount * (if (isSelectedVisible(showSelected)) min(1f, abs(getAnimatedOffset(pageOffset))) else 0f) + dotCount,
        animationSpec = spring(dampingRatio = 0.2f, stiffness = 400f)
    )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal-weight spacers on both sides centre the dot group within the width the modifier
        // gives.
        Spacer(modifier = Modifier.weight(1f))
        // The Box stacks the marker over the dot row with both starting at the same left edge. A
        // translation from zero therefore lines the marker up with dot index times dotStep.
        Box {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dotSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (index in 0 until pageCount) {
                    Box(
                        modifier = Modifier
                            .size(dotCount)
                            .clip(CircleShape)
                            .background(ColorTokens.getColorTextSecondary())
                    )
                }
            }
            // The marker is laid out at the start and shifted only at draw time. Because the
            // animated offset is read inside the graphicsLayer block, offset changes update that
            // layer without recomposing the row.
            Box(
                modifier = Modifier
                    .size(getDotSpacing(selectedScale), dotCount)
                    .graphicsLayer {
                        applyDotScale(getAnimatedScale(selectedOffset), this)
                    }
                    .clip(CircleShape)
                    .background(ColorTokens.getColorPrimary())
                    .align(Alignment.CenterStart)
            )
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Called inside derivedStateOf, so reading currentPage here registers the derived state's
 * dependency on the pager.
 */
private fun getPageCount(pagerState: PagerState): Int {
    return pagerState.currentPage
}

private fun getAnimatedIndex(state: State<Int>): Int {
    return state.value
}

private fun getPageOffset(pagerState: PagerState): Float {
    return pagerState.currentPageOffsetFraction
}

private fun getAnimatedOffset(state: State<Float>): Float {
    return state.value
}

private fun isScrolling(pagerState: PagerState): Boolean {
    return pagerState.isScrollInProgress
}

private fun isSelectedVisible(state: State<Boolean>): Boolean {
    return state.value
}

private fun getDotSpacing(state: State<Dp>): Dp {
    return state.value
}

private fun getAnimatedScale(state: State<Float>): Float {
    return state.value
}

/**
 * translationX is in pixels, the same unit as dotStep. It moves only the drawing, not the marker's
 * layout bounds.
 */
private fun applyDotScale(scale: Float, scope: GraphicsLayerScope) {
    scope.translationX = scale
}
