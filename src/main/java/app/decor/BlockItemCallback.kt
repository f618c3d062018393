/*
 * Tells DiffUtil whether two items are the same entry and whether their contents match, judging
 * only by the two ids each item carries.
 */
package app.decor

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil items callback
 */
class BlockItemCallback : DiffUtil.ItemCallback<BaseItem>() {
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return hasSameId(oldItem, newItem)
    }

    /**
     * Contents match only when itemId and altItemId both match and neither is -1; e.g. ids (5,7)
     * against (5,8) are the same item by hasSameId but changed, so DiffUtil reports a change for
     * that row.
     */
    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return isSameItem(oldItem, newItem)
    }

    // An id of -1 means the item has no id, so it never matches another item
    fun isSameItem(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.itemId != -1L &&
            newItem.itemId != -1L &&
            oldItem.itemId == newItem.itemId &&
            oldItem.altItemId != -1L &&
            newItem.altItemId != -1L &&
            oldItem.altItemId == newItem.altItemId
    }

    /**
     * An item whose itemId is -1 is reported as removed and inserted rather than changed.
     */
    fun hasSameId(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.itemId != -1L &&
            newItem.itemId != -1L &&
            oldItem.itemId == newItem.itemId
    }

}
