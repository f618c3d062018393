package search.history.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.ui.binding.FrameImageTextBinding

import app.resources2.DrawableIds

import app.decor.BaseItem
import app.decor.ItemHolder

import layouts.Ids

class SearchHistoryItem(
    val searchHistory: SearchHistory,
) : BaseItem<FrameImageTextBinding>() {
    /**
     * Same layout as SearchHistoryDelegate, which attaches the click handlers.
     */
    override val layoutId: Int = Ids.item_search_history
    /**
     * The id comes from the query alone, so entries with the same query share an id.
     */
    override val stableId: Long = computeHash(searchHistory.query)

    override fun bindViewHolder(holder: ItemHolder<FrameImageTextBinding>) {
        with(holder.binding) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context,
                    DrawableIds.ic_search_history,
                ),
            )
            textView.text = searchHistory.query
        }
    }

    override fun createItemView(parent: ViewGroup): FrameImageTextBinding =
        FrameImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
