/*
 * An abstract list item that creates its own view binding, wraps it in an ItemHolder and binds
 * itself to that holder. Its equality depends only on the runtime class and itemId, so items with
 * the same id count as the same item whatever their other fields hold.
 */
package app.decor

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseItem : HolderProvider {

    open val itemId: Long = -1L

    open val altItemId: Long = -1L

    open val enabled: Boolean = true

    abstract val itemType: Int

    abstract fun createItemView(parent: ViewGroup): ViewBinding


    open fun onBindPayloads(holder: ItemHolder, payloads: List<Any>) {}

    abstract fun bindViewHolder(holder: ItemHolder)

    open fun onViewRecycled(holder: ItemHolder) {}

    override fun createViewHolder(parent: ViewGroup): ItemHolder =
        ItemHolder(createItemView(parent))

    fun bind(holder: ItemHolder) { bindViewHolder(holder) }
    fun bindWithPayloads(holder: ItemHolder, payloads: List<Any>) {
        onBindPayloads(holder, payloads)
    }
    fun recycle(holder: ItemHolder) {
        onViewRecycled(holder)
    }

    open fun getChangePayload(oldItem: BaseItem): Any? = null

    /**
     * Two items are equal when they have the same runtime class and the same itemId; altItemId,
     * enabled and itemType are ignored, so hashCode uses itemId alone to stay consistent with
     * this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other::class.java) return false
        val baseItem = other as? BaseItem ?: return false
        if (this.itemId == baseItem.itemId) return true
        return false
    }

    override fun hashCode(): Int {
        return itemId.hashCode()
    }

    /**
     * Starts from itemType and folds in each field as result * 31 + hash, with null counting as 0;
     * for example, itemType 2 with fields hashing to 5 and null gives (2*31+5)*31+0 = 2077.
     */
    protected fun computeHash(vararg fields: Any?): Long {
        var result = itemType.toLong()
        for (field in fields) {
            result = result * 31 + (field?.hashCode() ?: 0)
        }
        return result
    }

    companion object
}
