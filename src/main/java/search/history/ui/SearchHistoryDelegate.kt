/*
 * Wires clicks on a search history row. Tapping the row emits SearchHistorySelect and tapping its
 * image emits SearchHistoryDelete. Both carry the SearchHistoryItem found for that view, and
 * nothing is emitted when no item is found.
 */
package search.history.ui

import app.ui.binding.FrameImageTextBinding

import app.list.ItemDelegate
import searchhistory.SearchHistoryDelete
import searchhistory.SearchHistorySelect

import app.resources2.ViewIds as Ids

class SearchHistoryDelegate : ItemDelegate<FrameImageTextBinding>() {
    override val layoutId: Int = Ids.item_search_history

    override fun bind(binding: FrameImageTextBinding) {
        binding.bindClickListeners()
    }

    private fun FrameImageTextBinding.bindClickListeners() {
        root.setOnClickListener {
            (findItem(this) as SearchHistoryItem?)?.let { emit(this, SearchHistorySelect(it)) }
        }
        imageView.setOnClickListener {
            (findItem(this) as SearchHistoryItem?)?.let { emit(this, SearchHistoryDelete(it)) }
        }
    }
}
