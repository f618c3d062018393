/*
 * Attaches a click handler to the footer button row. A click looks up the FooterItem bound to the
 * row and, when one is found, passes it to produce wrapped in a CartProductInfoLoader.
 */
package checkout.bank.items

import androidx.viewbinding.ViewBinding
import app.binder.BaseBinder
import app.resources2.ViewIds
import app.databinding.ButtonMainBinding

class FooterItemBinder: BaseBinder() {

    override val itemType: Int
        get() = ViewIds.footerItem

    override fun bind(binding: ViewBinding) {
        bindListener(binding as ButtonMainBinding)
    }

    fun bindListener(binding: ButtonMainBinding) {
        binding.root.setOnClickListener {
            (extractStateless(binding) as FooterItem?)?.let {
                produce(binding, CartProductInfoLoader(it))
            }
        }
    }
}
