/*
 * Handles one transform gesture step by updating a shared zoom scale and pan offset held in
 * Compose state, then scrolling a lazy list by an amount taken from the vertical centroid. The
 * scale is clamped to the range 1 to 2, and each pan axis to plus or minus its limit state.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.pow

internal class ZoomPanHandler(
    private val scope: CoroutineScope,
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>,
    private val limitX: State<Float>,
    private val limitY: State<Float>,
    private val onChange: LazyListState,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override operator fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        p0 as Offset
        val centroid = p1 as Offset
        val zoom = (p2 as Number).toFloat()
        (p3 as Number).toFloat()

        // Stronger pinches are squared so the scale grows faster
        val zoomingModifier = if (zoom > 1.1f) 2f else 1f
        // With scale 1.5 and zoom 1.2, the factor is 1.2 squared, which is 1.44, giving 2.16,
        // clamped to 2; a zoom of 1.05 gives 1.575.
        val newScale = (getScale(scale) * zoom.pow(zoomingModifier)).coerceIn(1f, 2f)

        val curPan = offset.value.x
        val centroidScale = centroid.x
        val panScale = 0.5f + newScale
        val panOffset = offset.value.y

        // With centroid.y 10 and newScale 1.5, the vertical pan grows by 20 before clamping.
        val panOffsetChange = centroid.y * panScale + panOffset

        scale.value = newScale

        offset.value = Offset(
            (centroidScale * panScale + curPan).coerceIn(-limitX.value, limitX.value),
            panOffsetChange.coerceIn(-limitY.value, limitY.value),
        )
        val scaledOffsetChange = centroid.y / getScale(scale)
        // scrollBy suspends, so it runs in a launched coroutine that may finish after invoke
        // returns.
        scope.launch {
            onChange.scrollBy(scaledOffsetChange)
        }
    }
}
