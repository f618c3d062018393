/*
 * Draws the level entry at a lazy-list index with AboutStatusItem; an index outside items throws.
 */
package app.checkout3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.solredor.AboutLevelViewData

class LazyItemContent(private val items: List<AboutLevelViewData>) {
    @Composable
    fun renderItem(itemScope: LazyItemScope, i: Int) {
        AboutStatusItem(
            aboutLevelViewData = items[i]
        )
    }
}
