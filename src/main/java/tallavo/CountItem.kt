/*
 * Disabled list row that shows a number as the title and a string resource as the subtitle.
 */
package tallavo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.ViewIds as Ids
import app.ui.binding.TwoTextBinding

class CountItem(
    val titleRes: Int,
    val count: Int,
) : BaseItem() {

    override val itemType: Int = Ids.COUNT_IT

    /**
     * The identity comes from titleRes alone, so two rows with the same title resource share an
     * itemId.
     */
    override val itemId: Long = titleRes.toLong()

    /**
     * Count is mixed in, so the same title with a changed count yields a different altItemId.
     */
    override val altItemId: Long = computeHash(titleRes, count)

    override val enabled: Boolean = false

    override fun createItemView(parent: ViewGroup): TwoTextBinding {
        return TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindViewHolder(holder: ItemHolder) {
        (holder.binding as TwoTextBinding).subtitleText.setText(titleRes)
        (holder.binding as TwoTextBinding).titleText.setText("$count")
    }
}
