/*
 * Draws one tab chip: it shows the tab's name and colors the card's background and stroke by
 * whether this tab is the selected one. The builder creates one item per visible tab, and
 * TabsListItem shows them in a horizontal row.
 */
package installment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding3.CardTextBinding
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.ColorRes
import app.resources2.ViewIds

/**
 *  Tab with month item
 */
class TabMonthItem(
    val tabMonth: InstallmentTab,
    private val isSelected: Boolean
) : BaseItem() {
    /**
     * isSelected is part of the hash input, so the same tab hashes from different inputs when
     * selected and when not.
     */
    private val stableId = super.computeHash(tabMonth, isSelected)
    private val altStableId = super.computeHash(tabMonth, isSelected)
    override val itemId get() = stableId
    override val altItemId get() = altStableId
    override val itemType get() = ViewIds.itemInstallmentTab
    override fun createItemView(parent: ViewGroup) = CardTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    override fun bindViewHolder(holder: ItemHolder) {
        with(holder.binding as CardTextBinding) {
            // InstallmentProgressBuilder adds only visible tabs, so items from that path always
            // resolve to VISIBLE.
            root.visibility = if (tabMonth.isVisible) View.VISIBLE else View.GONE
            label.setText(tabMonth.name)
            root.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, if (isSelected) ColorRes.tabSelected else ColorRes.tabBackground))
            // A selected tab uses tabSelected for both fill and stroke, so its border blends into
            // the fill.
            root.strokeColor = ContextCompat.getColor(holder.itemView.context, if (isSelected) ColorRes.tabSelected else ColorRes.tabStroke)
        }
    }
}
