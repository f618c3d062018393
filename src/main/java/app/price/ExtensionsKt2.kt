package app.price

import android.graphics.Color
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.ui.DimensionUtils
import androidx.compose.animation.core.FastOutSlowInEasing

// Scrolls by the offset of the item after the first visible one (or of the first visible
// item if it is not laid out), plus extra padding that depends on whether the list is at its top.
suspend fun LazyListState.animateScrollToNextItem(
    durationMillis: Int = 500,
    firstItemPadding: Int = 16,
    itemSpacing: Int = 8,
) {
    val firstIndex = firstVisibleItemIndex
    val nextIndex = firstIndex + 1
    val isAtTop = firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0
    // Without any visible items there is nothing to measure, so the function returns without
    // scrolling.
    val itemOffset = layoutInfo.visibleItemsInfo.firstOrNull { it.index == nextIndex }?.offset
        ?: layoutInfo.visibleItemsInfo.firstOrNull()?.offset
        ?: return
    val padding = if (isAtTop) {
        // At the top the list already shows its leading padding, so the scroll adds
        // firstItemPadding minus itemSpacing, e.g. 16 - 8 = 8 dp.
        DimensionUtils.dpToPx(firstItemPadding - itemSpacing)
    } else {
        DimensionUtils.dpToPx(itemSpacing)
    }
    animateScrollBy(
        (itemOffset + padding).toFloat(),
        tween(durationMillis = durationMillis, easing = FastOutSlowInEasing),
    )
}

@Composable
fun pixelsToDp(pixels: Int): Dp = with(LocalDensity.current) { pixels.toDp() }

// Falls back to the default when the string is empty or not a valid color.
fun String?.toColorOrDefault(default: ComposeColor = ComposeColor.Transparent): ComposeColor {
    // Color.parseColor throws IllegalArgumentException on unknown text, which is caught so the
    // default is returned.
    try {
        if (!isNullOrEmpty()) {
            // Surrounding whitespace is trimmed first so values like " #FF0000 " still parse.
            return ComposeColor(Color.parseColor(trim()))
        }
    } catch (e: IllegalArgumentException) {
    }
    return default
}
