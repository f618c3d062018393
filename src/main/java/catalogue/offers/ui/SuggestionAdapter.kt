/*
 * Shows text suggestions through a ListAdapter, which diffs each new list using DIFF_CALLBACK.
 * Each view holder sets its root click handler in init and reports the clicked adapter position,
 * not the string, to an optional listener. Callers can turn that position back into text with
 * getItemOrEmpty.
 */
package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SuggestionItemBinding
import app.resources2.LayoutIds

class SuggestionAdapter internal constructor(
    private val clickListener: ItemClickListener?
) : ListAdapter<String, SuggestionAdapter.SuggestionViewHolder>(DIFF_CALLBACK) {
    interface ItemClickListener {
        /** Called when the item is clicked by the user */
        fun onItemClick(position: Int)
    }

    fun bindItem(
        holder: SuggestionViewHolder,
        position: Int
    ) = holder.bindText(currentList[position])

    /**
     * Returns an empty string for a position past the end of the list instead of throwing. For
     * example, position 3 in a list of three gives "".
     */
    fun getItemOrEmpty(position: Int): String =
        if (currentList.size > position) currentList[position] ?: "" else ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SuggestionViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.suggestion_item, parent, false),
            clickListener
        )

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) =
        bindItem(holder, position)

    class SuggestionViewHolder(
        containerView: View,
        private val listener: ItemClickListener?
    ) : RecyclerView.ViewHolder(containerView), View.OnClickListener {
        init {
            // The click handler is set once per holder, not once per bind, so the position is read
            // when the click happens.
            SuggestionItemBinding.bind(itemView).apply {
                root.setOnClickListener {
                    onItemClicked(this@SuggestionViewHolder, it)
                }
            }
        }
        private fun onItemClicked(holder: SuggestionViewHolder, view: View) {
            // A holder that is being removed or is not yet bound has NO_POSITION, so its click is
            // dropped rather than reported as -1.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
                holder.listener?.onItemClick(holder.bindingAdapterPosition)
        }

        fun bindText(item: String) {
            // The binding is created again on each bind. Only the title text changes, and the
            // click handler from init stays in place.
            SuggestionItemBinding.bind(itemView).apply {
                this.titleText.text = item
            }
        }

        override fun onClick(view: View?) {
            listener?.onItemClick(bindingAdapterPosition)
        }
    }

    companion object {
        /**
         * Identity and content are both plain string equality, so an edited string counts as a
         * removal plus an insertion rather than as an update.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) =
                oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) =
                oldItem == newItem
        }
    }
}
