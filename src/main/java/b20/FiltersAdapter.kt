/*
 * Shows pickup filters as text chips and sends each tapped chip's filter out on clicks. The list
 * is replaced through the ListAdapter's submitList and diffed by item id. setElevation restyles
 * the chips by rebinding them, because onBindViewHolder reads the shared elevation.
 */
package b20

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.pickup.PickupFilter
import filters.FilterItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The pickup filter chips: a tap on a chip goes out on [clicks] as its filter. */
class FiltersAdapter : ListAdapter<FilterItem, FiltersAdapter.Holder>(Diff) {
    /**
     * With 8 extra slots and DROP_OLDEST, tryEmit never suspends or fails in the click listener.
     * If taps pile up past 8 before the collector takes them, the oldest are lost, and with no
     * collector a tap is not kept at all.
     */
    private val clickFlow = MutableSharedFlow<PickupFilter>(extraBufferCapacity = 8, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val clicks: SharedFlow<PickupFilter> = clickFlow.asSharedFlow()

    private var chipElevation = 0f

    /** The elevation of every chip (raised over the map). */
    fun setElevation(value: Float) {
        chipElevation = value
        // This rebinds every item so that bound chips pick up the new chipElevation.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            // The padding is 12dp horizontally and 6dp vertically, turned to pixels. At density
            // 2.0 that gives 24 px and 12 px.
            setPadding((12 * density).toInt(), (6 * density).toInt(), (12 * density).toInt(), (6 * density).toInt())
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.view.apply {
            setText(item.filter.titleRes)
            isSelected = item.isSelected
            elevation = chipElevation
            // The listener captures this bind's item, so a recycled view emits the filter it was
            // last bound to.
            setOnClickListener { clickFlow.tryEmit(item.filter) }
        }
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    private object Diff : DiffUtil.ItemCallback<FilterItem>() {
        /**
         * Items match by id. Any other difference by equals, such as a changed selection, counts
         * as changed contents and rebinds the chip.
         */
        override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem == newItem
    }
}
