/*
 * Turns the first visible item's scroll offset into the header background alpha and picture alpha
 * stored in alphaState.
 */
package aidkit

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import aidkit.state.PictureAlphaState
import kotlin.math.absoluteValue

internal class ScrollFractionCollector(
    val listState: LazyListState,
    val alphaState: MutableState<PictureAlphaState>,
    val maxOffset: Float,
    val offset: Int
) : FlowCollector<Int> {
    suspend fun updateScrollFraction(
        position: Int
    ) {
        val offsetY: Float = (position).toFloat()

        var backgroundAlpha = 0f
        var imageAlpha = 0f

        // Если первый элемент списка прокручен, скрываем изображение
        if (listState.firstVisibleItemIndex > 0) {
            // Once the first item has scrolled out, the background is fully shown and the picture
            // hidden, whatever the offset.
            alphaState.value = PictureAlphaState(1f, imageAlpha)
        } else {
            // При прокрутке больше 85% показываем фон, прозрачность изображения растёт вместе с прокруткой
            val newOffset = (offsetY.absoluteValue * 100) / (maxOffset - offset)
            // newOffset is the scroll as a percent of maxOffset minus the status bar height. With
            // 322 px and a 24 px bar, an offset of 149 gives 50, so image alpha is 0.5 and there
            // is no background. An offset of 260 gives about 87.2, so the background becomes 1 and
            // image alpha is about 0.13.
            if (newOffset > 85f) {
                backgroundAlpha = 1f
            }

            imageAlpha = (100 - newOffset) * 0.01f

            alphaState.value = PictureAlphaState(backgroundAlpha, imageAlpha)
        }
    }

    override suspend fun emit(value: Int) = updateScrollFraction(value)
}
