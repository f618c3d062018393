/*
 * Wires only the primary card button to emit a ProductClickEvent for the bound item; the secondary
 * button gets no listener here.
 */
package tallavo.order

import app.ui.binding.DualButtonCardBinding
import app.list.ItemDelegate
import orderitems.ProductClickEvent
import app.resources2.ViewIds as Ids

internal class TallaVoOrderProductClickItem : ItemDelegate<DualButtonCardBinding>() {
    override val layoutId: Int = Ids.tallaVoOrderProductLayout

    override fun bind(binding: DualButtonCardBinding) {
        binding.primaryButton.setOnClickListener { onItemClick(binding) }
    }

    private fun onItemClick(binding: DualButtonCardBinding) {
        // If findItem gives null, the click emits nothing.
        val item = findItem(binding) as TallaVoOrderProductItem? ?: return
        emit(binding, ProductClickEvent(item))
    }
}
