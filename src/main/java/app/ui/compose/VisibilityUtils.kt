package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

object VisibilityUtils {
    @JvmStatic
    @Composable
    fun showIf(visible: Boolean, block: @Composable () -> Unit) { if (visible) block() }
}

@Composable
fun showIf(visible: Boolean, block: @Composable () -> Unit) = VisibilityUtils.showIf(visible, block)

fun LazyListScope.visibleItem(visible: Boolean, key: Any? = null, content: @Composable LazyItemScope.() -> Unit) {
    // When hidden no item is emitted at all, so list indices after it shift.
    if (visible) item(key = key) { content() }
}
