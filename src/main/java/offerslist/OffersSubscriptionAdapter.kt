/*
 * Shows order positions' pictures as fixed 48dp square ImageViews in a RecyclerView. submitItems
 * replaces the list and setVisibleCount caps how many rows are shown, and both redraw every row.
 * The row count is the smaller of the two, so the calls may come in any order.
 */
package offerslist

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import app.resources2.DrawableIds
import app.ui.DimensionUtils
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderPositionRepo

/** A subscription row's strip of its positions' pictures, at most [setVisibleCount] of them. */
class OffersSubscriptionAdapter(
    private val imageLoader: ImageLoader2,
) : RecyclerView.Adapter<OffersSubscriptionAdapter.ImageHolder>() {

    private var items: List<OrderPositionRepo> = emptyList()
    /**
     * Int.MAX_VALUE means there is no cap until setVisibleCount is called, so every submitted item
     * shows.
     */
    private var visibleCount: Int = Int.MAX_VALUE

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(list: List<OrderPositionRepo>) {
        items = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setVisibleCount(count: Int) {
        // If the count is unchanged, nothing is redrawn.
        if (count != visibleCount) {
            visibleCount = count
            notifyDataSetChanged()
        }
    }

    /**
     * For example, five items with a cap of three give three rows, and two items with the same cap
     * give two.
     */
    override fun getItemCount(): Int = minOf(items.size, visibleCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val size = DimensionUtils.dpToPx(48)
        return ImageHolder(ImageView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val picture = items[position].picture
        // A blank picture is replaced by the placeholder drawable id as the source. The block also
        // sets that drawable as the loader's placeholder.
        imageLoader.load(picture.ifBlank { DrawableIds.productPlaceholder }, holder.image) {
            placeholder(DrawableIds.productPlaceholder)
        }
    }

    class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
