/*
 * Shows TelleraBuyHistory entries as cards, each with a title, an image and an action button that
 * reports the tapped entry to the caller. setItems swaps in a whole new list and redraws every
 * row. onBindViewHolder goes through bindItem to the view holder, which binds the card layout and
 * starts the picture load.
 */
package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardBinding
import app.image.ImageLoader2
import app.profile2.TelleraBuyHistory
import app.resources2.LayoutIds
import placeholders.PlaceholderRes as Drawables

class ProductAdapter2(
    private val imageLoader: ImageLoader2,
    private val onClickItem: (TelleraBuyHistory) -> Unit
) : RecyclerView.Adapter<ProductAdapter2.ProductViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<TelleraBuyHistory> = listOf()

    fun bindItem(holder: ProductViewHolder, position: Int) {
        holder.bindProduct(items[position], imageLoader, onClickItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.card, parent, false)
        )

    fun setItems(value: List<TelleraBuyHistory>) {
        items = value
        // Every row is rebound because no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class ProductViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bindProduct(product: TelleraBuyHistory, imageLoader: ImageLoader2,
                        onClickItem: (TelleraBuyHistory) -> Unit) {
            // The binding is created again from itemView on every bind rather than held in the
            // holder.
            CardBinding.bind(itemView).apply {
                titleText.text = (product.name)

                // A null image URL is passed to the loader as an empty string.
                loadPicture(product.image.orEmpty(), imageLoader, pictureImageView)

                // The click listener is replaced on each bind, so it always reports the entry
                // bound most recently.
                compositeGoodActionButton.setOnClickListener {
                    onClickItem(product)
                }
            }
        }

        private fun loadPicture(
            url: String,
            imageLoader: ImageLoader2,
            view: ImageView
        ) {
            // Each load uses the product placeholder, crops to fill the view and is set to skip
            // caching.
            imageLoader.load(url, view) {
                placeholder(Drawables.productPlaceholder)
                centerCrop()
                noCache()
            }
        }
    }
}
