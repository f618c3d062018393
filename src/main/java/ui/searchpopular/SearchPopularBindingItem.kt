package ui.searchpopular

import app.delegate.BindingItem
import app.search.Ids
import app.ui.binding.FrameImageTextBinding

class SearchPopularBindingItem : BindingItem<FrameImageTextBinding>() {

    private val viewType: Int = Ids.searchPopularItem

    override fun bind(binding: FrameImageTextBinding) {
        bindClickListener(binding)
    }

    override fun layoutId(): Int {
        return viewType
    }

    /**
     * The listener reads the bound item at click time, so a recycled view dispatches whatever item
     * it currently shows.
     */
    fun bindClickListener(binding: FrameImageTextBinding) {
        binding.root.setOnClickListener {
            val item = getItem(binding) as SearchPopularItem?
            item?.let { dispatch(binding, ActivityStatus(item)) }
        }
    }
}
