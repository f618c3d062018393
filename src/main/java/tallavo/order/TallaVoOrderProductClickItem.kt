package tallavo.order

import app.ui.binding.DualButtonCardBinding
import clicks.ItemClickDelegate
import resources.Ids

internal class TallaVoOrderProductClickItem : ItemClickDelegate<DualButtonCardBinding>() {
    override val layoutRes: Int = Ids.tallaVoOrderProductLayout

    override fun bindItem(binding: DualButtonCardBinding) {
        binding.buttonAddToTallavo.setOnClickListener { onItemClick(binding) }
    }

    /**
     * Clicks on a binding with no item or an item of another type emit nothing.
     */
    private fun onItemClick(binding: DualButtonCardBinding) {
        val item = findItem(binding) as TallaVoOrderProductItem? ?: return
        emitEvent(binding, ProductClickEvent(item))
    }
}
