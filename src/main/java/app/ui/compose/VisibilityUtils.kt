/*
 * Emits composable content only when visible is true. showIf and visibleIf call their block only
 * in that case, and visibleItem adds a lazy-list item only in that case.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

object VisibilityUtils {
    @JvmStatic
    @Composable
    fun showIf(visible: Boolean, block: @Composable () -> Unit) { if (visible) block() }

    /** The name the design-system Java (informers.InformerBanner) calls showIf by. */
    @JvmStatic
    @Composable
    fun visibleIf(visible: Boolean, block: ComposableLambda) { if (visible) block.invoke(currentComposer, 0) }
}

@Composable
fun showIf(visible: Boolean, block: @Composable () -> Unit) = VisibilityUtils.showIf(visible, block)

fun LazyListScope.visibleItem(visible: Boolean, key: Any? = null, content: @Composable LazyItemScope.() -> Unit) {
    // When visible is false, no item is added and its key never appears, so later items take lower
    // indices.
    if (visible) item(key = key) { content() }
}
