/*
 * Implements LazyListScope only to tally entries. Running a list's content block against it adds
 * one for each item or stickyHeader call and the given count for each items call. getCount then
 * returns the total.
 */
package tabs

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope

// Counts how many items a lazy list content block would emit, without composing them.
internal class ItemCounter : LazyListScope {
    private var count = 0

    @OptIn(ExperimentalFoundationApi::class)
    override fun stickyHeader(
        key: Any?,
        contentType: Any?,
        content: @Composable LazyItemScope.() -> Unit,
    ) {
        count++
    }

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    ) {
        // The parameter shadows the field, so this. is required. The total is never reset, so
        // reusing one counter keeps adding to it.
        this.count += count
    }

    override fun item(
        key: Any?,
        contentType: Any?,
        content: @Composable LazyItemScope.() -> Unit,
    ) {
        count++
    }

    fun getCount() = count
}
