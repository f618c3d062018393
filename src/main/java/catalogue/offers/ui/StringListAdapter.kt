/*
 * Shows a list of strings in a RecyclerView, each row inflated from one layout with a text view
 * and an action view. ListAdapter keeps the current list and diffs new lists by string equality.
 * Taps on the row or its action view become adapter positions passed to the optional listener, and
 * with no listener taps do nothing.
 */
package catalogue.offers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemBinding
import app.resources2.LayoutIds

class StringListAdapter(private val callback: OnItemClickListener?) :
	ListAdapter<String, StringListAdapter.ViewHolder>(diffCallback) {

	companion object {
		/**
		 * A single diff callback with no state serves every adapter instance.
		 */
		private val diffCallback = DiffCallback()
	}


	/**
	 * Returns an empty string past the end instead of throwing, so with size 3, index 3 gives "",
	 * but a negative index still throws.
	 */
	fun getStringAt(index: Int) =
		if (currentList.size > index) {
			currentList[index] ?: ""
		} else {
			""
		}

	/**
	 * Throws when position is outside the current list, so it relies on RecyclerView passing valid
	 * positions.
	 */
	fun bindString(holder: ViewHolder, position: Int){
		holder.bind(currentList[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringListAdapter.ViewHolder {
		return ViewHolder(
			LayoutInflater.from(parent.context).inflate(LayoutIds.stringItem, parent, false),
			callback
		)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		bindString(holder, position)
	}

	class ViewHolder(containerView: View, private val listener: OnItemClickListener?) :
		RecyclerView.ViewHolder(containerView), View.OnClickListener {

		/**
		 * Listeners are set once per holder and read the position when tapped, so a recycled
		 * holder reports the row it shows now.
		 */
		init {
			ItemBinding.bind(itemView).apply {
				root.setOnClickListener { onRootClicked(this@ViewHolder, it) }
				actionView.setOnClickListener { onActionClicked(this@ViewHolder, it) }
			}
		}

		private companion object {
			fun onRootClicked(holder: ViewHolder, view: View) {
				// NO_POSITION means the holder is not tied to an item in the adapter, so such taps
				// are dropped.
				if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
					holder.listener?.onItemClick2(holder.bindingAdapterPosition)
				}
			}

			fun onActionClicked(holder: ViewHolder, view: View) {
				if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
					holder.listener?.onActionClick(holder.bindingAdapterPosition)
				}
			}
		}

		fun bind(item: String) {
			ItemBinding.bind(itemView).apply {
				textView.text = item

			}
		}

		override fun onClick(view: View) {
			listener?.onItemClick2(bindingAdapterPosition)
		}

	}

	interface OnItemClickListener {
		/**
		 * Called when the item is clicked.
		 * @param index the adapter position of the clicked item.
		 */
		fun onItemClick2(index: Int)

		/**
		 * Called when the item's action view is clicked.
		 * @param index the adapter position of the clicked item.
		 */
		fun onActionClick(index: Int)

	}

	private class DiffCallback : DiffUtil.ItemCallback<String>() {

		override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
			// A string has no identity apart from its value, so item and content checks are both
			// plain equality.
			return oldItem == newItem;
		}

		override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
			return oldItem == newItem;
		}
	}
}
