package search.history.ui

import app.ui.binding.FrameImageTextBinding

import delegate.BindingDelegate

import layouts.Ids

class SearchHistoryDelegate : BindingDelegate<FrameImageTextBinding>() {
    override val layoutId: Int = Ids.item_search_history

    override fun bind(binding: FrameImageTextBinding) {
        binding.bindClickListeners()
    }

    private fun FrameImageTextBinding.bindClickListeners() {
        // The item is looked up when the tap happens, so the event carries the item currently
        // bound; with no item, nothing is sent.
        root.setOnClickListener {
            (getItem(this) as SearchHistoryItem?)?.let { sendEvent(this, SearchHistorySelectEvent(it)) }
        }
        // A tap on the icon deletes the entry, while a tap anywhere else on the row selects it.
        imageView.setOnClickListener {
            (getItem(this) as SearchHistoryItem?)?.let { sendEvent(this, SearchHistoryDeleteEvent(it)) }
        }
    }
}
