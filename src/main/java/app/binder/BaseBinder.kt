package app.binder

import androidx.viewbinding.ViewBinding
import app.decor.BaseItem
import app.list.ItemDelegate
import listevents.ListEvent

/**
 * A list row type's delegate in the form the bank sheet's binders are written: [itemType] the rows' type,
 * [extractStateless] the item a row shows, [produce] hands an event to the row's list.
 */
abstract class BaseBinder : ItemDelegate<ViewBinding>() {
    abstract val itemType: Int

    override val layoutId: Int get() = itemType

    fun extractStateless(binding: ViewBinding): BaseItem? = findItem(binding)

    fun produce(binding: ViewBinding, event: ListEvent) = emit(binding, event)
}
