/*
 * Shows one offer on a card button layout: its image, or a placeholder, plus its description. Its
 * item type equals the layout id the delegate declares. Its stable item id is derived from the
 * offer id.
 */
package tallavo.offer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.decor.BaseItem
import app.decor.ItemHolder
import app.ui.binding.CardButtonBinding
import app.image.ImageLoader2
import app.image.ImageRequestBuilder
import app.resources2.DrawableIds as Drawables
import app.resources2.ViewIds as Ids

class TallaVoOfferItem(
    val offer: TallaVoSearchResultOfferViewData,
    private val imageLoader: ImageLoader2,
): BaseItem() {

    override val itemType: Int = Ids.tallaVoOfferItem

    /**
     * Computed once at construction, so every read of itemId returns the same value.
     */
    private val hashedId: Long = computeHash(offer.id)

    override val itemId: Long
        get() = hashedId

    override fun bindViewHolder(holder: ItemHolder) {
        // Relies on the holder's binding having come from createItemView.
        val itemBinding = holder.binding as CardButtonBinding

        // A blank URL loads the placeholder instead, replacing the view's earlier request.
        if (offer.imageUrl.isNotBlank()) {
            imageLoader.load(offer.imageUrl, itemBinding.iconImage) {
                // The loading and error states both show the placeholder, so a failed URL looks
                // the same as a blank one.
                applyImageOptions(this)
            }
        } else {
            imageLoader.load(Drawables.offerPlaceholder, itemBinding.iconImage)
        }

        itemBinding.titleText.setText(offer.description)
    }

    override fun createItemView(parent: ViewGroup): CardButtonBinding {
        // Not attached to the parent here; the parent only supplies layout parameters, and the
        // caller attaches the view.
        return CardButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    private fun applyImageOptions(
        builder: ImageRequestBuilder
    ) = with(builder) {
        placeholder(Drawables.offerPlaceholder)
        error(Drawables.offerPlaceholder)
        centerCrop()
        crossfade()
    }

}
