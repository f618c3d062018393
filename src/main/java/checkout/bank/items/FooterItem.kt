/*
 * A footer button row with no data to bind. BankItemsMapper adds it after the banks when
 * shouldShowAnotherBankButton is set, and FooterItemBinder handles its click.
 */
package checkout.bank.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.resources2.ViewIds
import app.databinding.ButtonMainBinding
import app.decor.BaseItem
import app.decor.ItemHolder

class FooterItem(): BaseItem() {

    override val itemType: Int
        get() = ViewIds.footerItem

    override fun bindViewHolder(holder: ItemHolder) {}

    override fun createItemView(parent: ViewGroup): ButtonMainBinding =
        ButtonMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
