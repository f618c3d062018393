/*
 * Lists plain strings with ListAdapter, which diffs each submitted list against the current one,
 * and reports a tapped row's adapter position to PositionClickListener. Equal strings count as the
 * same item. getStringAt turns a reported position back into its string and returns null when the
 * position is out of range.
 */
package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding2.StringItemBinding
import app.resources2.LayoutIds

class StringAdapter(
    private val clickListener: PositionClickListener?
) : ListAdapter<String, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            // The string value is its own identity, so an edited string reaches DiffUtil as one
            // removal plus one insertion, not as a change.
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }

    var query: String = ""
    /**
     * getOrNull returns null for any position outside 0 until size, including -1.
     */
    fun getStringAt(position: Int): String? = currentList.getOrNull(position)

    interface PositionClickListener {
        fun onPositionClick2(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.stringItem, parent, false)
        return StringViewHolder(view, clickListener)
    }

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StringViewHolder).bind(currentList[position])
    }

    class StringViewHolder(
        containerView: View,
        private val listener: PositionClickListener?
    ) : RecyclerView.ViewHolder(containerView), View.OnClickListener {

        init {
            val binding = StringItemBinding.bind(itemView)
            // Attached once per holder; bindingAdapterPosition is read at tap time and can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, which getStringAt maps
            // to null.
            binding.root.setOnClickListener {
                listener?.onPositionClick2(bindingAdapterPosition)
            }
        }

        fun bind(item: String) {
            val binding = StringItemBinding.bind(itemView)
            binding.apply {
                text.text = item
            }
        }

        override fun onClick(view: View?) = listener?.onPositionClick2(bindingAdapterPosition) ?: Unit
    }
}
