/*
 * Holds a tabbed list's blocks and its selected index, and derives two parallel lists from them,
 * tab headers and lazy-list content, each tagged with its block's position in data. Each derived
 * list is built on the first get call and cached in a private var. Those vars sit outside the
 * constructor, so equals, hashCode and copy ignore them, and a copy starts with empty caches.
 */
package tabs

import androidx.compose.foundation.lazy.LazyListScope

data class TabsBarModel(
    val selected: Int = 0,
    val data: List<Block>
) {
    /**
     * key defaults to tabName, so two blocks with the same name share a key unless one is given.
     */
    data class Block(
        val tabName: String,
        val key: String = tabName,
        val isVisible: Boolean = true,
        val content: LazyListScope.() -> Unit
    )

    data class TabItem(
        val title: String,
        val tabIndex: Int,
        val key: String,
        val isVisible: Boolean,
    )

    data class ContentItem(
        val content: LazyListScope.() -> Unit,
        val tabIndex: Int,
        val isVisible: Boolean,
    )

    // Built lazily on first access
    private var tabItems: List<TabItem>? = null

    private var contentItems: List<ContentItem>? = null

    companion object

    fun getTabItems() = tabItems ?: buildTabItems()

    /**
     * The cache is stored only after every block is added, so each tabIndex matches its position
     * in data.
     */
    private fun buildTabItems() = mutableListOf<TabItem>().apply {
        data.forEachIndexed { index, block ->
            add(block.toTabItem(index))
        }
    }.also {
        tabItems = it
    }

    private fun buildContentItems() = mutableListOf<ContentItem>().apply {
        data.forEachIndexed { index, block ->
            add(block.toContentItem(index))
        }
    }.also {
        contentItems = it
    }

    private fun Block.toContentItem(index: Int) =
        ContentItem(content, index, isVisible)

    private fun Block.toTabItem(index: Int) =
        TabItem(tabName, index, key, isVisible)

    fun getContentItems() = contentItems ?: buildContentItems()
}
