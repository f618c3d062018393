/*
 * Hosts the tab chips as a horizontally scrolling inner list inside one outer row. It follows the
 * same holder pattern as ProgressListItem, but uses a ScrollListBinding and turns diffing off on
 * the inner adapter. Both ids are hashed from the tab list, whose items include each chip's
 * selection flag.
 */
package installment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ScrollListBinding
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.decor.ItemHolder
import app.decor.NestedBlockAdapter
import app.resources2.ViewIds

/**
 * Horizontal list of month tabs
 */
class TabsListItem(
    private val parentAdapter: ChipsAdapter,
    private val tabsItems: List<TabMonthItem>
) : BaseItem() {
    private val stableId = super.computeHash(tabsItems)
    private val altStableId = super.computeHash(tabsItems)
    override val itemId get() = stableId
    override val altItemId get() = altStableId
    override val itemType get() = ViewIds.itemInstallmentTabsList
    override fun createItemView(parent: ViewGroup) = ScrollListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    /**
     * The view holder is built here so that it owns the inner adapter and layout manager.
     */
    override fun createViewHolder(parent: ViewGroup): ItemHolder {
        val binding = createItemView(parent)
        return TabsListViewHolder(binding, parentAdapter)
    }
    /**
     * When the builder runs again with a different selected tab, a new list carrying updated
     * selection flags arrives here.
     */
    override fun bindViewHolder(holder: ItemHolder) {
        (holder as TabsListViewHolder).innerAdapter.submitItems(tabsItems)
    }

    class TabsListViewHolder(
        binding: ScrollListBinding,
        parentAdapter: ChipsAdapter
    ) : ItemHolder(binding) {
        val innerAdapter = NestedBlockAdapter(parentAdapter).apply {
            // Diffing is turned off only for the tab row; the progress row's inner adapter keeps
            // its default.
            setDiffEnabled(false)
        }
        init {
            binding.root.apply {
                adapter = innerAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }
    }
}
