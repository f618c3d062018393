package app.list

import androidx.viewbinding.ViewBinding
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.decor.ItemHolder
import app.decor.ViewIds
import listevents.BindListener
import listevents.ListEvent

/**
 * Binds the views of one list row type once per created holder (add it with
 * [ChipsAdapter.addEventListeners]); its listeners read the item bound at click time (the adapter
 * tags the row's root with it and with itself) and hand list events to that adapter.
 */
abstract class ItemDelegate<B : ViewBinding> : BindListener {

    /** The item type ([BaseItem.itemType]) of the rows this delegate binds. */
    abstract val layoutId: Int

    abstract fun bind(binding: B)

    @Suppress("UNCHECKED_CAST")
    open fun bindViewBinding(binding: ViewBinding) = bind(binding as B)

    /** The adapter hands a new holder's item type as [position]. */
    override fun onBind(holder: ItemHolder, position: Int) {
        if (position == layoutId) bindViewBinding(holder.binding)
    }

    fun findItem(binding: ViewBinding): BaseItem? = binding.root.getTag(ViewIds.secondId) as? BaseItem

    inline fun <reified T : BaseItem> ViewBinding.item(): T? = findItem(this) as? T

    fun emit(binding: ViewBinding, event: ListEvent) {
        (binding.root.getTag(ViewIds.fourthId) as? ChipsAdapter)?.dispatchEvent(event)
    }
}
