/*
 * Fills a LazyListScope with one items block. The count comes from
 * ZoomableColumnItems.itemCount(items) and the keys from IndexedLabelFunction built on keyPrefix.
 * Each row is drawn by ZoomableItemContent, which is given the same captured flags, context,
 * states and prefix.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Содержимое списка [ZoomableLazyColumn].
 */
internal class ZoomableLazyColumnContent(
    private val changed: Int,
    private val dirty: Int,
    private val context: Context,
    private val itemState: MutableState<*>,
    private val items: State<*>,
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
