package app.binders

import androidx.viewbinding.ViewBinding
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.decor.ItemHolder
import app.decor.ViewIds
import listevents.BindListener
import listevents.ListEvent

/**
 * Wires the holders of one view type as a ChipsAdapter creates them (the adapter hands the view
 * type in place of a position), and reads or sends through the tags the adapter sets on bind.
 */
abstract class ItemBinder<B : ViewBinding> : BindListener {
    abstract fun getViewType(): Int

    abstract fun bind(binding: B)

    @Suppress("UNCHECKED_CAST")
    override fun onBind(holder: ItemHolder, position: Int) {
        if (position == getViewType()) bind(holder.binding as B)
    }

    /** The item bound to binding's root now, or null before the first bind. */
    fun getBoundItem(binding: B): BaseItem? = binding.root.getTag(ViewIds.secondId) as? BaseItem

    /** Hands event to the adapter that bound binding (a nested adapter passes it to its parent). */
    fun sendEvent(binding: B, event: ListEvent) {
        (binding.root.getTag(ViewIds.fourthId) as? ChipsAdapter)?.dispatchEvent(event)
    }
}
