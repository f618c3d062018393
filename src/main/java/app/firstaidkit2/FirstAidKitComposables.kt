/*
 * Holds a reusable lazy-list item lambda that ignores its Int argument and shows
 * FirstAidKitPlaceholderItem.
 */
package app.firstaidkit2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import firstaidkit.FirstAidKitPlaceholderItem

object FirstAidKitComposables {
    val placeholderItemContent: @Composable LazyItemScope.(Int) -> Unit = {
        FirstAidKitPlaceholderItem()
    }
}
