/*
 * Shows order positions in a RecyclerView, diffing each submitted list with DiffCallback and
 * creating one OrderPositionViewHolder per inflated product card. Every holder gets the same image
 * loader and click callback that were passed to the adapter.
 */
package ui.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.TalviRioProductCardBinding
import app.image.ImageLoader2
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderPositionRepo

class OrderPositionsAdapter(
    private val imageLoader: ImageLoader2,
    private val onItemClick: ((OrderPositionRepo) -> Unit)?,
) : ListAdapter<OrderPositionRepo, OrderPositionViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderPositionViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = TalviRioProductCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OrderPositionViewHolder(binding, imageLoader, onItemClick)
    }

    override fun onBindViewHolder(holder: OrderPositionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object DiffCallback : DiffUtil.ItemCallback<OrderPositionRepo>() {
        /**
         * Items with the same id count as one position, so a changed field rebinds that row in
         * place instead of removing and reinserting it.
         */
        override fun areItemsTheSame(
            oldItem: OrderPositionRepo,
            newItem: OrderPositionRepo,
        ): Boolean = oldItem.id == newItem.id

        /**
         * Uses equals, so any difference in a field the class compares triggers a rebind.
         */
        override fun areContentsTheSame(
            oldItem: OrderPositionRepo,
            newItem: OrderPositionRepo,
        ): Boolean = oldItem == newItem
    }
}
