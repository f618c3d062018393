/*
 * Lists SuggestOfferRepo entries by name with ListAdapter, which diffs each submitted list on a
 * background thread and applies the result as moves, inserts and updates. A tapped row's adapter
 * position goes to PositionClickListener. Rows are matched by id and rebound when the entries are
 * not equal. getSuggestOfferAt maps a reported position back to its entry, or to null.
 */
package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding2.SuggestOfferItemBinding
import app.resources2.LayoutIds
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo

class SuggestOfferAdapter(
    private val clickListener: PositionClickListener?
) : ListAdapter<SuggestOfferRepo, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SuggestOfferRepo>() {
            override fun areContentsTheSame(oldItem: SuggestOfferRepo, newItem: SuggestOfferRepo): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: SuggestOfferRepo, newItem: SuggestOfferRepo): Boolean {
                // An entry keeping its id stays the same row; it is rebound only when
                // areContentsTheSame finds old and new not equal.
                return oldItem.id == newItem.id
            }
        }
    }

    var query: String = ""
    /**
     * Positions out of range, including NO_POSITION from a tap during removal, give null.
     */
    fun getSuggestOfferAt(position: Int): SuggestOfferRepo? =
        currentList.getOrNull(position)

    interface PositionClickListener {
        fun onPositionClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestOfferViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.suggestOfferItem, parent, false)
        return SuggestOfferViewHolder(view, clickListener)
    }

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SuggestOfferViewHolder).bind(currentList[position])
    }

    class SuggestOfferViewHolder(
        containerView: View,
        private val listener: PositionClickListener?
    ) : RecyclerView.ViewHolder(containerView), View.OnClickListener {

        init {
            val binding = SuggestOfferItemBinding.bind(itemView)
            // Registered once per holder; because the position is read at tap time, a recycled
            // holder reports the row it now shows.
            binding.root.setOnClickListener {
                listener?.onPositionClick(bindingAdapterPosition)
            }
        }

        fun bind(item: SuggestOfferRepo) {
            val binding = SuggestOfferItemBinding.bind(itemView)
            binding.apply {
                // Only name is put on screen, though a change in any compared field still triggers
                // this rebind.
                name.text = item.name
            }
        }

        override fun onClick(view: View?) = listener?.onPositionClick(bindingAdapterPosition) ?: Unit
    }
}
