/*
 * Composable content for a BoxWithConstraints scope that shows zoomable, pannable content. It
 * reads two values from the box constraints and remembers derived horizontal and vertical offset
 * limits keyed on the scale and those values. A coroutine scope and a content lambda follow in
 * later slots, read in that fixed order. A graphicsLayer scales and translates from widthState and
 * paddingState, and ZoomGestureHandler receives the scope, both states and both limits. Everything
 * then goes to n0.e_2.e together with zoomState, listState and scrollState.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.coroutines.EmptyCoroutineContext

class ZoomableLazyColumnContent2(
    val zoomState: n0.y0_2,
    val listState: PaddingValues,
    val scrollState: Arrangement.Vertical,
    val onScroll: Function1<*, *>,
    val sizeFlags: Int,
    val widthState: MutableState<Float>,
    val paddingState: MutableState<Offset>
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {

    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer, intValue: Int) {
        var updatedIntValue = intValue
        // When the bits under mask 14 are zero, they are filled from composer.changed(boxScope): 4
        // if the scope changed, 2 if it did not.
        if ((updatedIntValue and 14) == 0) {
            updatedIntValue = updatedIntValue or if (composer.changed(boxScope)) 4 else 2
        }
        // Example: intValue 16 with an unchanged boxScope becomes 18, and 18 and 91 is 18, so a
        // skipping composer jumps to the group end. A changed scope gives 20, and 20 and 91 is 16,
        // so the body runs.
        if ((updatedIntValue and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    606402106,
                    intValue,
                    -1,
                    "sid.sdk.pdf.presentation.ZoomableLazyColumn.<anonymous> (PDFViewer.kt:232)"
                )
            }
            val containerWidth = z3.c_2.l(boxScope.constraints).toFloat()
            val containerHeight = z3.c_2.k(boxScope.constraints).toFloat()

            // remembered derived states, recomputed when the scale or the container size changes
            val scaleKeyX: Any = PdfViewer.getScale(widthState)
            val widthKey: Any = containerWidth
            // Uses or rather than || so that both changed calls run and store their keys on every
            // pass; a new scale or width rebuilds the HorizontalOffsetLimit derived state.
            val zoomXChanged = composer.changed(scaleKeyX) or composer.changed(widthKey)
            var zoomXValue = composer.rememberedValue()
            if (zoomXChanged || zoomXValue === Composer.Empty) {
                zoomXValue = derivedStateOf(HorizontalOffsetLimit(containerWidth, widthState))
                composer.updateRememberedValue(zoomXValue)
            }
            @Suppress("UNCHECKED_CAST")
            val zoomX = zoomXValue as State<Float>

            val scaleKeyY: Any = PdfViewer.getScale(widthState)
            val heightKey: Any = containerHeight
            // The same pattern applies to the vertical limit, keyed on the scale and
            // containerHeight.
            val zoomYChanged = composer.changed(scaleKeyY) or composer.changed(heightKey)
            var zoomYValue = composer.rememberedValue()
            if (zoomYChanged || zoomYValue === Composer.Empty) {
                zoomYValue = derivedStateOf(VerticalOffsetLimit(containerHeight, widthState))
                composer.updateRememberedValue(zoomYValue)
            }
            @Suppress("UNCHECKED_CAST")
            val zoomY = zoomYValue as State<Float>

            // coroutine scope bound to the composition
            var scopeHolder = composer.rememberedValue()
            // Only the first composition finds Composer.Empty here, so later passes reuse the
            // stored holder.
            if (scopeHolder === Composer.Empty) {
                val newScope = androidx.compose.runtime.f1_2.k(EmptyCoroutineContext, composer)
                val holder = androidx.compose.runtime.q0_2(newScope)
                composer.updateRememberedValue(holder)
                scopeHolder = holder
            }
            val coroutineScope = (scopeHolder as androidx.compose.runtime.q0_2).a()

            val density = paddingState.value
            // The same scale applies to both axes, and paddingState's Offset supplies the
            // translation. The Unit key keeps pointerInput from restarting ZoomGestureHandler when
            // its arguments change.
            val modifier = Modifier.graphicsLayer(
                scaleX = PdfViewer.getScale(widthState),
                scaleY = PdfViewer.getScale(widthState),
                translationX = density.x,
                translationY = density.y
            ).pointerInput(
                Unit,
                ZoomGestureHandler(coroutineScope, widthState, paddingState, zoomX, zoomY, zoomState, null)
            )

            val onScrollChanged = composer.changed(onScroll)
            var contentValue = composer.rememberedValue()
            // The content lambda is rebuilt only when onScroll changes.
            if (onScrollChanged || contentValue === Composer.Empty) {
                contentValue = LazyListContent(onScroll)
                composer.updateRememberedValue(contentValue)
            }
            val content = contentValue as Function1<*, *>

            // The flag argument moves bits 4–6 of sizeFlags to bits 7–9 and bits 7–9 to bits
            // 13–15. For example, sizeFlags 0x3F0 gives 0x380 or 0xE000, which is 0xE380.
            n0.e_2.e(
                modifier,
                zoomState,
                listState,
                false,
                scrollState,
                null,
                null,
                false,
                content,
                composer,
                sizeFlags shl 3 and 896 or (sizeFlags shl 6 and 57344),
                232
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
