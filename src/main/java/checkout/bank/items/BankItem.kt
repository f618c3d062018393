/*
 * Shows one bank as a list row. It inflates an ImageTextItemBinding, and bindViewHolder fills the
 * title with the bank name and loads the bank icon into the same binding. BankItemBinder uses the
 * same item type and attaches the click handling.
 */
package checkout.bank.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bank.Bank
import app.resources2.ViewIds
import app.databinding.ImageTextItemBinding
import app.decor.BaseItem
import app.decor.ItemHolder
import app.image.ImageLoader2
import app.ui.DimensionUtils
import coil.transform.RoundedCornersTransformation

class BankItem(
    private val imageLoader: ImageLoader2,
    val bankData: Bank
): BaseItem() {

    /** The bank this row shows (the sheet's name). */
    val bank: Bank get() = bankData

    /**
     * This is computed once at construction from bankData.id alone, so the bank's name and icon do
     * not change the row id.
     */
    override val itemId: Long = computeHash(bankData.id)

    override val itemType: Int
        get() = ViewIds.bankItem

    private fun bindIcon(view: ImageTextItemBinding) {
        // Bank logo with 16dp rounded corners
        imageLoader.load(bankData.iconUrl, view.icon) {
            // The 16dp radius is converted to pixels here because the transformation takes pixel
            // values.
            request.transformations(RoundedCornersTransformation(DimensionUtils.dpToPx(16f).toFloat()))
        }
    }

    private fun bindTitle(view: ImageTextItemBinding) {
        view.title.text = bankData.name
    }

    override fun bindViewHolder(holder: ItemHolder) {
        // The cast assumes the holder was created by createItemView. A holder with another binding
        // type throws ClassCastException.
        val view = (holder.binding as ImageTextItemBinding)
        bindTitle(view)
        bindIcon(view)
    }

    override fun createItemView(parent: ViewGroup): ImageTextItemBinding =
        ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    companion object
}
