/*
 * Binds one checkout offer into a CheckoutOfferBinding row. It fills in the image, name, amount,
 * old and current totals, availability overlays, divider and info text. It also builds an
 * accessibility description from the same strings. Totals are unit prices multiplied by amount.
 * The caller supplies isFirst and isLast, and createItemView inflates the row without attaching it
 * to parent.
 */
package privivan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.StringRes
import app.ui.RublesFormat
import databinding.CheckoutOfferBinding
import app.image.ImageLoader2
import checkoutui.CheckoutDrawableIds as Drawables
import ru.sylalio.lanmenix.R

class PriviVanItem(
    private val offer: PriviVanViewData,
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val imageLoader: ImageLoader2
) : BaseItem() {

    override val itemType = R.layout.item_checkout_offer

    override fun bindViewHolder(holder: ItemHolder) {
        (holder.binding as CheckoutOfferBinding).apply {
            // With a blank URL nothing is loaded and the view keeps its current drawable;
            // placeholder and error share one drawable.
            if (offer.imageUrl.isNotBlank()) {
                imageLoader.load(
                    offer.imageUrl,
                    priviVanImage
                ) {
                    placeholder(Drawables.checkout_offer_placeholder)
                    error(Drawables.checkout_offer_placeholder)
                    centerCrop()
                    crossfade()
                }
            }

            name.text = offer.name

            priviVanAmountTv.apply {
                isVisible = offer.isAvailable
                text = context.getString(StringRes.checkout_offer_amount, offer.amount)
            }

            // The old total is truncated, not formatted: oldPrice 149.9 with amount 3 gives 449.7,
            // shown as 449.
            val oldOfferPrice = (offer.oldPrice * offer.amount).toInt().toString()
            priviVanOldPriceTv.apply {
                // Visible only for a real markdown below 99999.99, but the text is set even when
                // the view is hidden.
                isVisible = offer.oldPrice > offer.price && offer.oldPrice < 99999.99
                this.text = oldOfferPrice
            }

            val offerPrice = RublesFormat.formatRublesPlain(offer.price * offer.amount)
            price.text = offerPrice

            priviVanUnavailableTv.isVisible = !offer.isAvailable
            unavailableForegroundView.isVisible = !offer.isAvailable

            // The divider is hidden when either flag is set; the info text appears only when
            // isFirst is true.
            divider.isGone = isFirst || isLast
            infoTextView.isVisible = isFirst

            val availbilityString = if (offer.isAvailable) {
                root.context.getString(StringRes.checkout_offer_available)
            } else {
                root.context.getString(StringRes.checkout_offer_unavailable)
            }

            // oldOfferPrice goes into the description even when its view is hidden, so the
            // description always carries it.
            root.contentDescription = root.context.getString(
                StringRes.checkout_offer_description,
                offer.name,
                offerPrice,
                oldOfferPrice,
                offer.amount.toString(),
                availbilityString
            )
        }
    }

    override fun createItemView(parent: ViewGroup): CheckoutOfferBinding {
        return CheckoutOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    companion object {
        const val SPAN_COUNT = 8
    }
}
