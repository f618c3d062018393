/*
 * Shows labelled items as chips in single- or multi-select mode, optionally ending with an
 * expand/collapse row. Callers push state in: setItems replaces the list, setSelectedIndex or
 * setSelectedIndexes choose the active chips, and the public fields totalCount, label, expanded
 * and the two labels drive the last row. Each setter redraws all rows. A chip tap changes no
 * selection itself; it passes index, text, mode and the current selected indexes to onClickItem,
 * so selection changes only when a caller calls a setter. A tap on the last row reports a
 * collapsed state to the VisibilityListener.
 */
package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding2.ChipBinding
import app.binding2.IconTextRowBinding
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.designsystem.chip.ChipState

class SelectableAdapter(
    private val multiSelect: Boolean,
    private val hasMoreButton: Boolean,
    private val onClickItem: (Int, String, Boolean, List<Int>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Pair<Int, String>> = emptyList()
        private set
    var totalCount: Int = 0
    var label: String = ""
    var expanded: Boolean = true
    var collapsedLabel: String = ""
    var expandedLabel: String = ""

    var selectedIds: List<Int> = emptyList()
        private set

    var selectedIndexes: List<Int> = emptyList()
        private set

    private var selectedIndex: Int = 0
    private var selectionListener: VisibilityListener? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // With hasMoreButton the last position is type 1, the expand row, and it is bound without
        // reading any entry. For example, five items give chips at 0–3 and the row at 4, so the
        // fifth pair's text is not shown.
        return if (position == itemCount - 1 && hasMoreButton) 1 else 0
    }

    fun setItems(value: List<Pair<Int, String>>) {
        items = value
        notifyDataSetChanged()
    }

    fun setSelectionListener(listener: VisibilityListener) {
        selectionListener = listener
    }

    fun setSelectedIndex(value: Int) {
        selectedIndex = value
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as ChipViewHolder).bind(
                GroupAdapterData(items[position].first, items[position].second, position, selectedIndex, multiSelect, selectedIndexes),
                onClickItem
            )
            1 -> (holder as MoreViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) ChipViewHolder(ChipBinding.inflate(inflater, parent, false))
        else MoreViewHolder(IconTextRowBinding.inflate(inflater, parent, false))
    }

    fun setSelectedIndexes(value: List<Int>) {
        selectedIndexes = value
        // Maps each index to its item id, and an index at or past items.size becomes -100. For
        // example, indexes [0, 7] over three items give [first id, -100]. Ids are resolved against
        // the items present at the time of the call.
        selectedIds = value.map { if (it < items.size) items[it].first else -100 }
        notifyDataSetChanged()
    }

    data class GroupAdapterData(
        val id: Int,
        val item: String,
        val index: Int,
        val selectedIndex: Int,
        val isMultiSelected: Boolean,
        val selectedIndexes: List<Int>
    )

    inner class MoreViewHolder(
        private val binding: IconTextRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set from the adapter's values when the holder is created; bind raises it if totalCount
         * minus itemCount has grown since then.
         */
        private var hiddenCount = totalCount - itemCount
        fun bind() = with(binding) {
            var isHidden = expanded
            // The count only ever increases here, so a later, smaller difference keeps the older,
            // larger count.
            if (hiddenCount < totalCount - itemCount) hiddenCount = totalCount - itemCount
            // While label is blank and items are hidden, the row shows expandedLabel followed by
            // the hidden count. With expandedLabel "More", totalCount 12 and itemCount 8, the
            // title reads "More 4". label then becomes collapsedLabel, so this branch runs only
            // while label is still blank.
            if (label.isBlank() && hiddenCount > 0) {
                icon.setImageResource(DrawableIds.expandArrow)
                title.text = "$expandedLabel $hiddenCount"
                label = collapsedLabel
            }
            root.setOnClickListener {
                // The new state comes from the adapter, the rotation from the local toggle
                val collapse = !expanded
                // expanded is not written in this class, so the reported state depends only on
                // what callers set. isHidden flips on each tap, turning the arrow 180 degrees one
                // way and then back.
                isHidden = !isHidden
                title.text = if (collapse && hiddenCount != 0) "$label $hiddenCount" else label
                icon.rotation += if (isHidden) -180f else 180f
                selectionListener?.onVisibilityChanged(collapse)
            }
        }
    }

    inner class ChipViewHolder(private val binding: ChipBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun setActive(binding: ChipBinding) { binding.chipView.state = ChipState.ACTIVE }
        private fun setInactive(binding: ChipBinding) { binding.chipView.state = ChipState.INACTIVE }

        fun bind(data: GroupAdapterData, onClickItem: (Int, String, Boolean, List<Int>) -> Unit) {
            binding.chipView.text = data.item
            binding.chipView.setOnClickListener {
                // Hands over the selection as captured at bind time; toggling is left to the
                // caller.
                onClickItem.invoke(
                    data.index,
                    data.item,
                    multiSelect,
                    data.selectedIndexes
                )
            }
            // Multi-select makes a chip active when its own index is in selectedIndexes.
            // Single-select compares the chip's index with selectedIndex, which starts at 0, so
            // the first chip is active before any call to setSelectedIndex.
            if (data.isMultiSelected) {
                if (data.selectedIndexes.contains(data.index)) setActive(binding)
                else setInactive(binding)
            } else if (data.index == data.selectedIndex) setActive(binding)
            else setInactive(binding)
        }
    }

    /** Told when the "more" row is tapped: its [position], its view, the selected positions. */
    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, expandableView: android.view.View?, list: MutableList<Int>)
    }

    private companion object
}
