/*
 * Shows up to three checkout offer cards in a RecyclerView. The first two slots bind offer images
 * through the shared image loader, and the third slot is a text label that counts the remaining
 * items. setOffers replaces the list and redraws it. Item count, view type and binding all derive
 * from DEFAULT_SIZE, so they must change together.
 */
package app.checkout.offers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardImageBinding
import app.databinding.CardLabelBinding
import app.resources2.DrawableIds
import app.resources2.StringRes
import privivan.PriviVanViewData
import app.image.ImageLoader2
import app.image.ImageRequestBuilder

class CheckoutOffersAdapter(
    private val imageLoader: ImageLoader2,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setOffers; the total label reads the full list, not just the visible
     * part.
     */
    private var offers: List<PriviVanViewData> = emptyList()

    fun setOffers(offers: List<PriviVanViewData>) {
        this.offers = offers
        // The list is swapped without a diff, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Caps visible rows at DEFAULT_SIZE: five offers give 3 rows, while two offers give 2 rows and
     * no total slot, since position 2 is never reached.
     */
    override fun getItemCount(): Int =
        if (offers.size > DEFAULT_SIZE) DEFAULT_SIZE else offers.size

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when {
            isOffersViewType(position) -> VIEW_TYPE_OFFERS
            else -> VIEW_TYPE_OFFER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            isOffersViewType(position) -> (holder as TotalViewHolder).showTotal()
            else -> {
                // getOrNull leaves the holder unbound if the position lies past the end of the
                // list.
                val offer = offers.getOrNull(position) ?: return
                (holder as OfferViewHolder).bind(offer)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_OFFERS -> TotalViewHolder(inflater, parent)
            else -> OfferViewHolder(inflater, parent)
        }
    }

    // the last visible slot shows the total instead of an offer
    private fun isOffersViewType(position: Int) =
        position == DEFAULT_SIZE - 1

    /**
     * Unavailable offers are drawn at half opacity rather than hidden.
     */
    private fun applyAlpha(view: View, enabled: Boolean) {
        view.alpha =
            if (enabled) ALPHA_ENABLED
            else ALPHA_DISABLED
    }

    inner class TotalViewHolder(
        private val binding: CardLabelBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
            CardLabelBinding.inflate(inflater, parent, false),
        )

        /**
         * Sums amount over all offers, not only the visible ones: amounts 1, 1 and 3 give 5, so
         * the label shows 3.
         */
        fun showTotal() = with(binding.label) {
            // items beyond the two shown as images
            val total = offers.sumOf { it.amount } - 2
            text = context.getString(StringRes.checkout_offers_more, total)
        }
    }

    inner class OfferViewHolder(
        private val binding: CardImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
            CardImageBinding.inflate(inflater, parent, false),
        )

        fun bind(offer: PriviVanViewData) = with(binding) {
            applyAlpha(card, offer.isAvailable)
            // Blank URLs load the placeholder instead, replacing the view's earlier request.
            if (offer.imageUrl.isNotBlank()) {
                imageLoader.load(
                    url = offer.imageUrl,
                    view = icon,
                    builder = ::configureImageRequest,
                )
            } else {
                imageLoader.load(DrawableIds.image_placeholder, icon)
            }
        }

        /**
         * Uses the same placeholder while loading and on error, so a failed load looks the same as
         * a blank URL.
         */
        private fun configureImageRequest(builder: ImageRequestBuilder) {
            builder.apply {
                placeholder(DrawableIds.image_placeholder)
                error(DrawableIds.image_placeholder)
                centerCrop()
                crossfade()
            }
        }
    }

    companion object {
        const val VIEW_TYPE_OFFER = 1
        const val VIEW_TYPE_OFFERS = 2
        /**
         * Sets both the row cap and the position of the total slot, which is DEFAULT_SIZE - 1.
         */
        const val DEFAULT_SIZE = 3

        const val ALPHA_ENABLED = 1f
        const val ALPHA_DISABLED = 0.5f
    }
}
