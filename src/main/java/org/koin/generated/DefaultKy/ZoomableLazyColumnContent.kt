package org.koin.generated.DefaultKy

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.h2_2
import androidx.compose.runtime.o5_2

/**
 * Содержимое списка [ZoomableLazyColumn].
 */
internal class ZoomableLazyColumnContent(
    private val changed: Int,
    private val dirty: Int,
    private val context: Context,
    private val itemState: h2_2<*>,
    private val items: o5_2<*>,
    private val keyPrefix: String
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = ZoomableColumnItems.itemCount(items),
            key = IndexedLabelFunction(keyPrefix),
            itemContent = ZoomableItemContent(changed, dirty, context, itemState, items, keyPrefix)
        )
    }
}
