/*
 * Makes tab cards clickable: a click looks up the item bound to the card and sends TabSelected
 * with it.
 */
package installment

import android.view.View
import app.binders.ItemBinder
import app.binding3.CardTextBinding
import app.resources2.ViewIds

class TabItemBinder : ItemBinder<CardTextBinding>() {
    override fun getViewType(): Int = ViewIds.itemInstallmentTab
    override fun bind(binding: CardTextBinding) {
        binding.root.setOnClickListener { v -> onItemClick(binding, v) }
    }
    private fun onItemClick(binding: CardTextBinding, v: View?) {
        // If no item is bound, the click is ignored. A bound item of another type makes the cast
        // throw.
        val doc = getBoundItem(binding) as TabMonthItem? ?: return
        sendEvent(binding, TabAction.TabSelected(doc))
    }
}
