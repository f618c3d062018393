/*
 * Wraps the list of progress steps into one row of the outer list. The row's view holder hosts a
 * horizontal inner RecyclerView whose NestedBlockAdapter is built with the parent adapter. Each
 * bind submits the current steps to that inner adapter.
 */
package installment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SimpleListBinding
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.decor.ItemHolder
import app.decor.NestedBlockAdapter
import app.resources2.ViewIds

/**
 * Stepped progress day items
 */
class ProgressListItem(
    private val parentAdapter: ChipsAdapter,
    private val progressItems: List<ProgressDateItem>
) : BaseItem() {
    /**
     * The id is hashed from the whole step list rather than a fixed key.
     */
    private val stableId = super.computeHash(progressItems)
    override val itemId get() = stableId
    override val itemType get() = ViewIds.itemInstallmentProgressList
    /**
     * The view holder is built here instead of through the default path so that it can carry the
     * inner adapter.
     */
    override fun createViewHolder(parent: ViewGroup): ItemHolder {
        val binding = createItemView(parent)
        return ProgressListViewHolder(binding, parentAdapter)
    }
    override fun createItemView(parent: ViewGroup) = SimpleListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    /**
     * Rebinding a recycled holder only swaps the inner items; the adapter and layout manager are
     * created once per holder in init.
     */
    override fun bindViewHolder(holder: ItemHolder) {
        (holder as ProgressListViewHolder).innerAdapter.submitItems(progressItems)
    }
    class ProgressListViewHolder(
        binding: SimpleListBinding,
        parentAdapter: ChipsAdapter
    ) : ItemHolder(binding) {
        val innerAdapter = NestedBlockAdapter(parentAdapter)
        init {
            binding.root.apply {
                adapter = innerAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }
    }
}
