/*
 * Shows products as compact cards with name, formatted buy date, amount and an image, and passes a
 * tapped card's product to the ResultListener. setProducts replaces the whole list and redraws
 * every row. onCreateViewHolder attaches one click handler per holder, which looks the product up
 * by the holder's position at tap time. onBindViewHolder hands the product and the shared
 * ImageLoader2 to the holder.
 */
package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.binding2.CompactCardBinding
import app.format.DateFormatUtils
import app.image.ImageLoader2
import app.prinetia.AlviDexProduct
import app.resources2.StringRes as AppStrings
import app.resources2.DrawableIds as Drawables

/**
 * RecyclerView adapter for a list of products.
 */
class ProductAdapter3(
    private val imageLoader: ImageLoader2,
    private val onClickItem: ResultListener
) : RecyclerView.Adapter<ProductAdapter3.ProductViewHolder>() {

    private var products: List<AlviDexProduct> = listOf()

    fun setProducts(value: List<AlviDexProduct>) {
        // toList makes a new list, so later changes to the caller's list do not reach the adapter
        // until setProducts is called again; notifyDataSetChanged rebinds every visible row with
        // no diffing.
        products = value.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CompactCardBinding.inflate(inflater, parent, false)
        val holder = ProductViewHolder(binding)
        binding.root.setOnClickListener {
            // The position is read at click time, not captured at creation, because a holder is
            // reused for other rows. NO_POSITION appears while the row is being removed or before
            // a layout pass catches up with changed data, and in that case the tap is dropped.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val product = products[adapterPosition]
                onClickItem.onResult(product)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position], imageLoader)
    }

    class ProductViewHolder(private val binding: CompactCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(product: AlviDexProduct, imageLoader: ImageLoader2) {
            binding.titleText.text = product.name
            binding.badgeText.text = DateFormatUtils.formatDotDate(product.buyDate)
            binding.priceText.text = binding.root.resources.getString(AppStrings.amountFormat, product.amount)
            val imgUrl = product.image
            loadImage(imgUrl, imageLoader, binding.iconImage)
        }

        private fun loadImage(imageUrl: String?, imageLoader: ImageLoader2, imageView: ImageView) {
            // A null or empty URL loads the placeholder drawable itself in place of a URL. Both
            // branches pass the same placeholder, centerCrop and noCrossFade options.
            if (imageUrl.isNullOrEmpty()) {
                imageLoader.load(Drawables.productPlaceholder, imageView) {
                    placeholder(Drawables.productPlaceholder)
                    centerCrop()
                    noCrossFade()
                }
            } else {
                imageLoader.load(imageUrl, imageView) {
                    placeholder(Drawables.productPlaceholder)
                    centerCrop()
                    noCrossFade()
                }
            }
        }
    }

}
