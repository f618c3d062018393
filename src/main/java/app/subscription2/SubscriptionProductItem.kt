/*
 * Binds one subscription order position to a product card: image, title, price or details,
 * quantity and an unavailable marker. createItemView inflates the card, and bindViewHolder casts
 * the holder's binding back to that card type, so it needs a holder built by this item's
 * createItemView. Each bind sets both the content and the visibility of every view it touches, so
 * nothing shown depends on an earlier bind of the same views.
 */
package app.subscription2

import android.icu.text.DecimalFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.TalviRioProductCardBinding
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.DrawableIds
import app.image.ImageLoader2
import app.image.ImageRequestBuilder
import app.offers.subscription.TalviRioPreorderPosition as OrderItem
import app.resources2.LayoutIds
import app.resources2.StringRes

class SubscriptionProductItem(
    private val item: OrderItem,
    private val imageLoader: ImageLoader2
): BaseItem() {

    override val itemType: Int = LayoutIds.productCard

    override fun bindViewHolder(holder: ItemHolder) {
        val binding = holder.binding as TalviRioProductCardBinding
        with(binding) {
            // A blank URL loads the placeholder instead, replacing the view's earlier request.
            if (item.imageUrl.isNotBlank()) {
                imageLoader.load(item.imageUrl, itemSubscriptionProductImageView) { applyImageOptions() }
            } else {
                imageLoader.load(DrawableIds.productPlaceholder, itemSubscriptionProductImageView)
            }

            titleView.text = item.title
            // Unavailable positions are dimmed to 60% opacity.
            titleView.alpha = if (item.isAvailable) 1f else .6f

            // The pattern 0.## drops trailing zeros and keeps at most two decimals: 12.0 gives 12,
            // 12.5 gives 12.5, and 3.456 gives 3.46.
            subtitleView.text = subtitleView.context.getString(
                StringRes.amountFormat,
                DecimalFormat("0.##").format(item.price),
            )
            // The subtitle and the details never show together; the price subtitle appears only
            // when details is empty.
            subtitleView.isVisible = item.details.isEmpty()

            detailsView.text = item.details
            detailsView.isVisible = item.details.isNotEmpty()

            // This view shows the quantity through countFormat, not the price, and it is made
            // visible on every bind.
            priceView.text = priceView.context.getString(StringRes.countFormat, item.quantity)
            priceView.isVisible = true

            positionUnavailableItemSubscriptionProductView.isVisible = !item.isAvailable
        }
    }

    override fun createItemView(parent: ViewGroup): TalviRioProductCardBinding {
        return TalviRioProductCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Shows the placeholder while loading and on failure, crops the image to fill the view, and
     * turns caching off for this request.
     */
    private fun ImageRequestBuilder.applyImageOptions() {
        placeholder(DrawableIds.productPlaceholder)
        error(DrawableIds.productPlaceholder)
        centerCrop()
        disableCache()
    }

    companion object
}
