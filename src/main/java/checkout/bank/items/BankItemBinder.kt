/*
 * Attaches a click handler to bank rows that share BankItem's item type. A click looks up the
 * BankItem bound to that row and, when one is found, passes it to produce wrapped in a CartItem.
 */
package checkout.bank.items

import androidx.viewbinding.ViewBinding
import app.binder.BaseBinder
import app.resources2.ViewIds
import app.databinding.ImageTextItemBinding

class BankItemBinder: BaseBinder() {

    override val itemType: Int
        get() = ViewIds.bankItem

    override fun bind(binding: ViewBinding) {
        bindListener(binding as ImageTextItemBinding)
    }

    fun bindListener(binding: ImageTextItemBinding) {
        binding.root.setOnClickListener {
            (extractStateless(binding) as BankItem?)?.let {
                produce(binding, CartItem(it))
            }
        }
    }
}
