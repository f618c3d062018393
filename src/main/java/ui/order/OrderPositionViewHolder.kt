/*
 * Fills one product card with an OrderPositionRepo: name as title, price as a formatted amount,
 * quantity, and a picture fetched through ImageLoader2 with a placeholder fallback. The click
 * callback is fixed per holder, so each bind only points it at the current item.
 */
package ui.order

import android.icu.text.DecimalFormat
import androidx.recyclerview.widget.RecyclerView
import app.binding.TalviRioProductCardBinding
import app.image.ImageLoader2
import app.resources2.StringRes
import app.ui.view.applyRippleForeground
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderPositionRepo

class OrderPositionViewHolder(
    private val binding: TalviRioProductCardBinding,
    private val imageLoader: ImageLoader2,
    private val onItemClick: ((OrderPositionRepo) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: OrderPositionRepo) {
        val context = binding.root.context
        // The ripple is added only when a callback exists, but the listener below is set either
        // way and does nothing when the callback is null.
        if (onItemClick != null) {
            binding.root.applyRippleForeground()
        }
        binding.root.setOnClickListener { onItemClick?.invoke(item) }
        binding.titleView.text = item.name
        binding.subtitleView.text = context.getString(
            StringRes.amountFormat,
            DecimalFormat("0.##").format(item.price)
        )
        // Cleared on every bind so a recycled card never shows text left by an earlier item.
        binding.detailsView.text = ""
        binding.priceView.text = context.getString(StringRes.countFormat, item.quantity)
        val imageUrl = item.picture
        // A blank URL loads the placeholder drawable directly instead of making a request that
        // would fail.
        if (imageUrl.isNotBlank()) {
            imageLoader.load(imageUrl, binding.imageView) {
                placeholder(DrawableIds.productPlaceholder)
            }
        } else {
            imageLoader.load(DrawableIds.productPlaceholder, binding.imageView)
        }
    }
}
