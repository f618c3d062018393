// Stand-in for Compose UI 1.9's Modifier.onVisibilityChanged (the build's Compose UI is 1.7, which lacks it):
// reports whether at least minFractionVisible of the node's area lies inside the window, on each change.
package androidx.compose.ui.layout

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.onVisibilityChanged(
    minFractionVisible: Float = 1f,
    callback: (Boolean) -> Unit,
): Modifier = composed {
    val last = remember { arrayOfNulls<Boolean>(1) }
    onGloballyPositioned { coordinates ->
        val area = coordinates.size.width.toFloat() * coordinates.size.height
        val shown = coordinates.boundsInWindow().let { it.width * it.height }
        val visible = coordinates.isAttached && area > 0f && shown / area >= minFractionVisible
        if (last[0] != visible) {
            last[0] = visible
            callback(visible)
        }
    }
}
