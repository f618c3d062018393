package listevents

import android.view.View
import app.decor.BaseItem
import app.decor.ItemHolder
import app.decor.ViewIds

/** An event that a list adapter hands to its collectors. */
interface ListEvent

data class ItemClickEvent(val item: BaseItem) : ListEvent

/** Runs once for each holder an adapter creates. */
fun interface BindListener {
    fun onBind(holder: ItemHolder, position: Int)
}

/**
 * Reports clicks on a holder's root with the item bound to it at click time (the adapter tags the
 * root with it); disabled items report nothing.
 */
interface ItemClickListener : BindListener {
    fun onItemClick(item: BaseItem, view: View)

    override fun onBind(holder: ItemHolder, position: Int) {
        holder.itemView.setOnClickListener { view ->
            val item = view.getTag(ViewIds.secondId) as? BaseItem
            if (item != null && item.enabled) onItemClick(item, view)
        }
    }
}
