/*
 * Shows the selected tab's title, plus the sum formatted as grouped rubles when one is present.
 * With a sum, the title goes into firstText and the amount into secondText. Without one, the title
 * moves into secondText and firstText is hidden.
 */
package installment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.LabelPairBinding
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.ViewIds
import app.ui.formatRublesGrouped

/**
 * Selected tab title with optional sum
 */
class SumItem(
    private val text: String,
    private val sum: Double?
) : BaseItem() {
    private val stableId = super.computeHash(text, sum)
    private val altStableId = super.computeHash(text, sum)
    override val itemId get() = stableId
    override val altItemId get() = altStableId
    override val itemType get() = ViewIds.itemInstallmentSum
    override fun createItemView(parent: ViewGroup) = LabelPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    override fun bindViewHolder(holder: ItemHolder) {
        with(holder.binding as LabelPairBinding) {
            // The sum is null for by-count tabs. Visibility is set on both branches so a recycled
            // view shows the right layout.
            sum?.let {
                secondText.text = formatRublesGrouped(sum)
                firstText.setText(text)
                firstText.visibility = View.VISIBLE
            } ?: run {
                secondText.setText(text)
                firstText.visibility = View.GONE
            }
        }
    }
}
