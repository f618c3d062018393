/*
 * Disabled list header that shows a single string resource.
 */
package tallavo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.ViewIds as Ids
import app.ui.binding.TextViewBinding

class TitleItem(
    val titleRes: Int,
) : BaseItem() {

    override val itemType: Int = Ids.TITLE_IT

    /**
     * Both ids come from titleRes, the header's only content, so two headers with the same
     * resource get identical ids.
     */
    override val itemId: Long = titleRes.toLong()

    override val altItemId: Long = titleRes.toLong()

    override val enabled: Boolean = false

    override fun createItemView(parent: ViewGroup): TextViewBinding {
        return TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindViewHolder(holder: ItemHolder) {
        (holder.binding as TextViewBinding).textView.setText(titleRes)
    }
}
