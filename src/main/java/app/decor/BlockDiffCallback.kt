/*
 * Wraps two fixed item lists as a DiffUtil.Callback so DiffUtil.calculateDiff can compare them by
 * position: list sizes come from the lists, and each identity or content check hands the items at
 * the given indices to the shared item callback.
 */
package app.decor

import androidx.recyclerview.widget.DiffUtil

class BlockDiffCallback(
    private val itemCallback: DiffUtil.ItemCallback<BaseItem>,
    private val oldItems: List<BaseItem>,
    private val newItems: List<BaseItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return itemCallback.areContentsTheSame(
            oldItems[oldItemPosition],
            newItems[newItemPosition],
        )
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return itemCallback.areItemsTheSame(
            oldItems[oldItemPosition],
            newItems[newItemPosition],
        )
    }

    /**
     * The new item builds the payload from the old one; a null result makes RecyclerView rebind
     * that row in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return newItems[newItemPosition].getChangePayload(oldItem = oldItems[oldItemPosition])
    }
}
