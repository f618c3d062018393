package delegates

import androidx.viewbinding.ViewBinding
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.decor.ItemHolder
import app.decor.ViewIds
import listevents.BindListener
import listevents.ListEvent

/**
 * Sets up the views of each holder of [viewType] that a [ChipsAdapter] creates (added with
 * addEventListeners); [getItem] and [updateItem] read the item bound to a holder and hand an event
 * to the adapter's events, through the tags the adapter puts on the holder's root.
 */
abstract class AdapterDelegate<B : ViewBinding> : BindListener {

    abstract val viewType: Int

    abstract fun bind(binding: B)

    // ChipsAdapter.dispatchBind passes the holder's view type as the position.
    @Suppress("UNCHECKED_CAST")
    override fun onBind(holder: ItemHolder, position: Int) {
        if (position == viewType) bind(holder.binding as B)
    }

    fun getItem(binding: B): BaseItem? = binding.root.getTag(ViewIds.secondId) as? BaseItem

    fun updateItem(binding: B, event: ListEvent) {
        (binding.root.getTag(ViewIds.fourthId) as? ChipsAdapter)?.dispatchEvent(event)
    }
}
