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
     * Field values are not compared. Ids 5/5 with alt ids 7/8 give the same item with changed
     * contents.
     */
    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return isSameItem(oldItem, newItem)
    }

    // An id of -1 means the item has no id, so it never matches another item
    fun isSameItem(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.getItemId() != -1L &&
            newItem.getItemId() != -1L &&
            oldItem.getItemId() == newItem.getItemId() &&
            oldItem.getAltItemId() != -1L &&
            newItem.getAltItemId() != -1L &&
            oldItem.getAltItemId() == newItem.getAltItemId()
    }

    /**
     * Items with id -1 never match, so DiffUtil treats them as a removal plus an insertion.
     */
    fun hasSameId(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.getItemId() != -1L &&
            newItem.getItemId() != -1L &&
            oldItem.getItemId() == newItem.getItemId()
    }

}
