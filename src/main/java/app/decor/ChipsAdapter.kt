/*
 * Drives a RecyclerView from a list of BaseItem objects that create, bind and recycle their own
 * views, with an optional progress row after the last item. New lists arrive through submitItems,
 * which either diffs against the current list (BlockDiffCallback, then BlockListUpdateCallback
 * back into the Safe notify methods) or swaps the list and notifies a full change. getItemViewType
 * must run before onCreateViewHolder, because it records the first item of each type, and that
 * item later builds the type's holders. Clicks and other events go out through a shared flow, and
 * bind listeners run once for each created holder.
 */
package app.decor

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import listevents.BindListener
import listevents.ItemClickEvent
import listevents.ItemClickListener
import listevents.ListEvent

open class ChipsAdapter :
    RecyclerView.Adapter<ItemHolder>() {

    var clickListener: ((BaseItem) -> Unit)? = null
        private set
    private var recyclerView: RecyclerView? = null
    private var items = listOf<BaseItem>()
    /**
     * Holds the first item seen for each view type, which is used as the factory for that type's
     * holders; entries are never removed.
     */
    private val blockByViewType = mutableMapOf<Int, BaseItem>()
    private val itemCallback = BlockItemCallback()
    /**
     * When false, submitItems replaces the list and calls notifyDataSetChanged instead of diffing.
     */
    private var diffEnabled = true
    private var showLoader = false
    /**
     * No replay, and room for 5 pending events with the oldest dropped, so tryEmit never suspends
     * or fails; events emitted while nothing collects are lost.
     */
    private val eventFlow = MutableSharedFlow<ListEvent>(
        replay = 0,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events = eventFlow.asSharedFlow()
    /**
     * Runs the optional callback first, then emits an ItemClickEvent on the event flow.
     */
    private val itemListener = object : ItemClickListener {
        override fun onItemClick(item: BaseItem, view: View) {
            clickListener?.invoke(item)
            eventFlow.tryEmit(ItemClickEvent(item))
        }
    }
    private val eventListeners = ArrayList<BindListener>()

    override fun getItemCount(): Int {
        // The loader adds one row: 3 items with showLoader true give 4 rows, with the progress row
        // at position 3.
        return items.size + if (showLoader) 1 else 0
    }

    /** Shows a progress row after the items (another page is on its way) while [show] is true. */
    fun setShowLoader(show: Boolean) {
        // Skipping repeated calls keeps the insert and remove notifications in step with
        // getItemCount.
        if (showLoader == show) return
        showLoader = show
        // The loader row always sits at index items.size, just after the last item.
        if (show) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
    }

    private fun isLoaderRow(position: Int) = showLoader && position == items.size

    override fun getItemViewType(position: Int): Int {
        if (isLoaderRow(position)) return LOADER_VIEW_TYPE
        val block = items.getOrNull(position)
        if (block != null) {
            // Only the first item of a type is kept, so that one item builds every later holder of
            // the type.
            if (blockByViewType[block.itemType] == null) {
                blockByViewType[block.itemType] = block
            }
            return block.itemType
        }
        // Reached only for positions past the list, where the default type 0 is returned.
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        if (viewType == LOADER_VIEW_TYPE) {
            // The progress row needs no layout; the ViewBinding lambda returns the bare
            // ProgressBar as its root.
            val progress = ProgressBar(parent.context)
            return ItemHolder(ViewBinding { progress })
        }
        // Throws if getItemViewType never saw this type, or if the recorded item is not a
        // HolderProvider.
        val block = blockByViewType[viewType]!!
        val holder = (block as HolderProvider).createViewHolder(parent)
        // Bind listeners get the view type here, not an adapter position, and run once per created
        // holder, not once per bind.
        dispatchBind(holder, viewType)
        return holder
    }

    fun getItems(): List<BaseItem> {
        return items
    }

    private fun replaceItems(newItems: List<BaseItem>) {
        items = newItems
        // Full notify: every row rebinds and no item animations run.
        notifyDataSetChanged()
    }

    private fun updateItemsWithDiff(newItems: List<BaseItem>) {
        // The diff runs on the calling thread while items still holds the old list; the new list
        // is stored only after the updates are dispatched.
        val diffResult = DiffUtil.calculateDiff(BlockDiffCallback(itemCallback, items, newItems))
        diffResult.dispatchUpdatesTo(BlockListUpdateCallback(this))
        items = newItems
    }

    fun notifyInsertedSafe(position: Int, count: Int) {
        runWhenNotComputingLayout {
            notifyItemRangeInserted(position, count)
        }
    }

    fun notifyRemovedSafe(position: Int, count: Int) {
        runWhenNotComputingLayout {
            notifyItemRangeRemoved(position, count)
        }
    }

    fun notifyMovedSafe(fromPosition: Int, toPosition: Int) {
        runWhenNotComputingLayout {
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    fun notifyRangeChangedSafe(position: Int, count: Int, payload: Any?) {
        runWhenNotComputingLayout {
            notifyItemRangeChanged(position, count, payload)
        }
    }

    // Notifications are skipped while the attached RecyclerView is computing its layout
    private fun runWhenNotComputingLayout(block: () -> Unit) {
        val recyclerView = recyclerView
        if (recyclerView?.isComputingLayout == true) {
            return
        }
        block()
    }

    fun addItem(item: BaseItem) {
        // Goes through submitItems, so the change is diffed unless diffing is off.
        submitItems(items + item)
    }

    fun removeItem(item: BaseItem) {
        // indexOf uses equals, and only the first matching entry is removed; an absent item leaves
        // the list untouched.
        val index = items.indexOf(item)
        if (index != -1) {
            val newList = items.toMutableList()
            newList.removeAt(index)
            submitItems(newList)
        }
    }

    fun appendItems(newItems: List<BaseItem>) {
        // Always a full replace with notifyDataSetChanged, whatever diffEnabled says.
        replaceItems(items + newItems)
    }

    fun submitItems(newItems: List<BaseItem>) {
        if (diffEnabled) {
            updateItemsWithDiff(newItems)
        } else {
            replaceItems(newItems)
        }
    }

    fun setDiffEnabled(enabled: Boolean) {
        diffEnabled = enabled
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        // Kept only for the isComputingLayout check; with no view attached, every notification
        // runs at once.
        this.recyclerView = recyclerView
    }

    fun detachRecyclerView() {
        recyclerView = null
    }

    open fun dispatchEvent(event: ListEvent) {
        // NestedBlockAdapter overrides this to forward events to its parent adapter.
        eventFlow.tryEmit(event)
    }

    fun clear() {
        submitItems(emptyList())
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The progress row has nothing to bind.
        if (isLoaderRow(position)) return
        bindBlock(holder, position)
    }

    fun dispatchBind(holder: ItemHolder, position: Int) {
        itemListener.onBind(holder, position)
        eventListeners.forEach { it.onBind(holder, position) }
    }

    fun addEventListeners(vararg listeners: BindListener) {
        // Listeners are never removed, and adding one twice makes it run twice per holder.
        eventListeners.addAll(listeners)
    }

    /**
     * Binds the item at [position] and tags the holder's root view with the item,
     * this adapter and the item's view type.
     */
    open fun bindBlock(holder: ItemHolder, position: Int) {
        val item = items[position]
        val itemRoot = holder.binding.root
        // unbindBlock later reads the secondId tag to find the item to recycle.
        itemRoot.setTag(ViewIds.secondId, item)
        itemRoot.setTag(ViewIds.fourthId, this)
        itemRoot.setTag(ViewIds.thirdId, item.itemType)
        item.bind(holder)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int, payloads: List<Any>) {
        if (isLoaderRow(position)) return
        bindBlockWithPayloads(holder, position, payloads)
    }

    open fun bindBlockWithPayloads(holder: ItemHolder, position: Int, payloads: List<Any>) {
        // Payloads come from BaseItem.getChangePayload through the diff; an empty list means a
        // full bind, which also refreshes the root view's tags.
        if (payloads.isNotEmpty()) {
            val item = items[position]
            // A partial bind leaves the tags from the last full bind in place.
            item.bindWithPayloads(holder, payloads)
        } else {
            bindBlock(holder, position)
        }
    }


    override fun onViewRecycled(holder: ItemHolder) {
        unbindBlock(holder)
    }

    open fun unbindBlock(holder: ItemHolder) {
        super.onViewRecycled(holder)
        val itemRoot = holder.binding.root
        // Holders never bound through bindBlock, such as the progress row, carry no item tag, so
        // nothing is recycled for them.
        val item: BaseItem? = itemRoot.getTag(ViewIds.secondId) as? BaseItem
        item?.recycle(holder)
        // Clearing the tags removes the recycled view's references to the item and the adapter.
        itemRoot.setTag(ViewIds.secondId, null)
        itemRoot.setTag(ViewIds.fourthId, null)
        itemRoot.setTag(ViewIds.thirdId, null)
    }

    private companion object {
        /** The item type of the progress row; item types are resource ids, so never negative. */
        const val LOADER_VIEW_TYPE = -1
    }
}
