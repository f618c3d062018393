/*
 * Answers scroll questions about a LazyList using only the items currently laid out in its
 * viewport. Keys are checked against the viewport edges, widened by a pixel buffer.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListState

internal fun LazyListState.hasKeyWithPrefix(
    prefix: String,
    ifExistsAllMustPass: Boolean = true,
    checkPosition: Boolean = true,
    bufferPx: Int = 0
): Boolean {
    val entries = layoutInfo
        .visibleItemsInfo
        .filter { it.key.toString().startsWith(prefix) }

    // Keys are matched by their toString text. When no visible key matches, the result is false.
    if (entries.isEmpty()) return false

    val keys = entries.map { it.key }

    return if (ifExistsAllMustPass) {
        keys.all { key -> isKeyInRange(key, checkPosition, bufferPx) }
    } else {
        keys.any { key -> isKeyInRange(key, checkPosition, bufferPx) }
    }
}

internal fun LazyListState.isKeyInRange(
    key: Any,
    checkPosition: Boolean,
    bufferPx: Int
): Boolean {
    val info = layoutInfo
    val items = info.visibleItemsInfo

    if (items.isEmpty()) return false

    val start = info.viewportStartOffset
    val end = info.viewportEndOffset

    val entry = items.firstOrNull { it.key == key } ?: return false

    return if (checkPosition) {
        // The item must fit fully inside the widened viewport. For example, with start 0, end 1000
        // and buffer 20, an item at offset -10 with size 100 passes, because -10 >= -20 and 90 <=
        // 1020.
        entry.offset >= start - bufferPx &&
            entry.offset + entry.size <= end + bufferPx
    } else {
        true
    }
}

internal fun LazyListState.isLastRunWithin(bufferPx: Int): Boolean {
    val info = layoutInfo
    val list = info.visibleItemsInfo

    if (list.isEmpty() || info.totalItemsCount == 0) return false

    val last = list.last()
    // Returns true only when the final list item is visible and its end is no more than bufferPx
    // past the viewport end.
    if (last.index != info.totalItemsCount - 1) return false

    val viewportEnd = info.viewportEndOffset

    return last.offset + last.size <= viewportEnd + bufferPx
}
